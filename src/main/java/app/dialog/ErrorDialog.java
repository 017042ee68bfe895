/*
 * An AlertDialog given its title, message and OK button in its constructor; calling show() is left
 * to the caller.
 */
package app.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import app.listener.EmptyCallback;

/** Tells the user what went wrong, with one button that closes it. */
public final class ErrorDialog extends AlertDialog {
    public final EmptyCallback callback;

    public ErrorDialog(Context context, String title, String message, EmptyCallback callback) {
        super(context);
        this.callback = callback;
        setTitle(title);
        setMessage(message);
        // The button shows the platform's OK text, and a click dismisses the dialog.
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), (dialog, which) -> dismiss());
    }
}
