package app.dialog;

import app.helper.BaseHelper;
import app.functions.NullaryFunction;
import app.functions.TernaryFunction;

import word.office.pelrevik.document.docx.reader.MainActivity;

public final class DialogLauncher implements TernaryFunction {
    public final FileInfoDialog.DeleteAction owner;

    public DialogLauncher(FileInfoDialog.DeleteAction deleteAction) {
        this.owner = deleteAction;
    }

    @Override
    public final Object invoke(Object titleArg, Object messageArg, Object actionArg) {
        String title = (String) titleArg;
        String message = (String) messageArg;
        NullaryFunction action = (NullaryFunction) actionArg;
        BaseHelper baseHelper = this.owner.dialog.getListener();
        if (baseHelper != null) {
            MainActivity mainActivity = (MainActivity) baseHelper.activity;
            MessageDialog2 messageDialog = new MessageDialog2(mainActivity, title, message, action);
            mainActivity.messageDialog = messageDialog;
            messageDialog.show();
        }
        return null;
    }
}
