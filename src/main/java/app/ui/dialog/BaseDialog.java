/*
 * Moves layout inflation and view binding into onCreate, which Dialog runs on the first show, so
 * view fields stay null until then.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

/**
 * Base of the app's plain dialogs: when created, the dialog shows the subclass's layout, then
 * initViews() looks up and binds its views.
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    public abstract int getLayoutId();

    public abstract void initViews();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Runs after setContentView, so its findViewById calls find the layout.
        initViews();
    }
}
