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
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        String title = (String) obj;
        String message = (String) obj2;
        NullaryFunction action = (NullaryFunction) obj3;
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
