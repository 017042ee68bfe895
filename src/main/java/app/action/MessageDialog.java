/*
 * An AlertDialog with a title, a message and one OK button, whose handler dismisses the dialog and
 * then invokes the callback.
 */
package app.action;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import app.functions.NullaryFunction;

/** A message with one button; the callback runs when the user closes it with that button. */
public final class MessageDialog extends AlertDialog {

    public MessageDialog(Context context, String title, String message, NullaryFunction<?> callback) {
        super(context);
        setTitle(title);
        setMessage(message);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), (dialog, which) -> {
            dismiss();
            // Only the OK button runs the callback; closing the dialog with Back dismisses it
            // without running it.
            callback.invoke();
        });
    }
}
