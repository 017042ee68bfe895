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
    public final Object invoke(Object o, Object o1, Object o2) {
        String title = (String) o;
        String message = (String) o1;
        NullaryFunction action = (NullaryFunction) o2;
        CallbackAdapter adapter = this.owner.owner.callback;
        if (adapter != null) {
            MainActivity activity = (MainActivity) adapter.target;
            activity.getClass();
            (activity.actionPromptDialog = new ActionPromptDialog(activity, title, message, action)).show();
        }
        return null;
    }
}
