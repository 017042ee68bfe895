/*
 * Shows the dialog_message layout with a title, a body and one OK button tied to an optional
 * action.
 */
package app.dialog;

import android.content.Context;
import android.widget.TextView;

import app.ui.dialog.BaseDialog;
import kotlin.jvm.functions.Function0;
import word.office.pelrevik.document.docx.reader.R;

/** A title, a message and one button: the button runs the given action and closes the prompt. */
public final class ActionPromptDialog extends BaseDialog {
    public final String title;
    public final String message;
    public final Function0<?> action;

    /**
     * action may be null, in which case the button only closes the dialog.
     */
    public ActionPromptDialog(Context context, String title, String message, Function0<?> action) {
        super(context);
        this.title = title;
        this.message = message;
        this.action = action;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_message;
    }

    @Override
    public void initViews() {
        ((TextView) findViewById(R.id.tv_message_title)).setText(title);
        ((TextView) findViewById(R.id.tv_message_body)).setText(message);
        // The action runs first and dismiss() second, so the dialog closes only after the action
        // returns.
        findViewById(R.id.btn_message_ok).setOnClickListener(view -> {
            if (action != null) {
                action.invoke();
            }
            dismiss();
        });
    }
}
