package app.dialog;

import app.functions.NullaryFunction;
import app.functions.TernaryFunction;
import ads.callbacks.CallbackAdapter;
import word.office.pelrevik.document.docx.reader.MainActivity;

public final class ShowDialogAction implements TernaryFunction {

    public final DocxActionDialog.FragmentInnerCallback owner;

    public ShowDialogAction(DocxActionDialog.FragmentInnerCallback owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object titleArg, Object messageArg, Object actionArg) {
        String title = (String) titleArg;
        String message = (String) messageArg;
        NullaryFunction action = (NullaryFunction) actionArg;
        CallbackAdapter adapter = this.owner.owner.callback;
        if (adapter != null) {
            MainActivity activity = (MainActivity) adapter.target;
            activity.getClass();
            (activity.actionPromptDialog = new ActionPromptDialog(activity, title, message, action)).show();
        }
        return null;
    }
}
