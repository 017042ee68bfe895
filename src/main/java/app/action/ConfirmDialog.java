/*
 * A password dialog that hands non-empty input to its DialogListener and reports every dismiss to
 * it. OK never closes the dialog itself, so the listener chooses between dismissing it and calling
 * showError. The Factory also accepts the file list's Listener and wraps it in a DialogListener.
 */
package app.action;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import word.office.pelrevik.document.docx.reader.R;

/**
 * The dialog that asks for the password of an encrypted document. The entered password goes to
 * the listener, which checks it and either dismisses the dialog or calls showError() so that the
 * user can try again.
 */
public final class ConfirmDialog extends AppCompatDialog {
    /** The style of the dialog's input: a single-line password. */
    public static final int STABLE = 0;

    /**
     * Set in onCreate, so confirm and showError must not run before the dialog is created.
     */
    public EditText inputView;
    public TextView errorView;
    public final DialogListener listener;

    /** The PDF viewer's listener. */
    public interface DialogListener {
        void onPasswordEntered(String password);

        void onPasswordCancel();

        void onDismiss();
    }

    /** The file list's listener. */
    public interface Listener {
        void onPasswordEntered(String password);

        void onCancel();

        void onDismiss();
    }

    public static final class Factory {
        private Factory() {
        }

        public static ConfirmDialog create(Context context, DialogListener listener) {
            return new ConfirmDialog(context, listener);
        }

        public static ConfirmDialog create(Context context, Listener listener) {
            // Each call passes straight through; the only change is that onPasswordCancel becomes
            // onCancel.
            return new ConfirmDialog(context, new DialogListener() {
                @Override
                public void onPasswordEntered(String password) {
                    listener.onPasswordEntered(password);
                }

                @Override
                public void onPasswordCancel() {
                    listener.onCancel();
                }

                @Override
                public void onDismiss() {
                    listener.onDismiss();
                }
            });
        }
    }

    public ConfirmDialog(Context context, DialogListener listener) {
        super(context);
        this.listener = listener;
        // Every dismiss is reported; the listener tells a plain dismiss from an answer.
        setOnDismissListener(dialog -> listener.onDismiss());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_password);
        // Only outside taps are blocked: Back still cancels the dialog, which reaches the listener
        // as onDismiss alone, never as onPasswordCancel.
        setCanceledOnTouchOutside(false);
        inputView = findViewById(R.id.et_password);
        errorView = findViewById(R.id.tv_password_error);
        findViewById(R.id.btn_password_ok).setOnClickListener(view -> confirm());
        findViewById(R.id.btn_password_cancel).setOnClickListener(view -> {
            // A cancel tap reaches the listener twice: as onPasswordCancel here and as onDismiss
            // through the dismiss listener.
            dismiss();
            listener.onPasswordCancel();
        });
    }

    /** The OK step: an empty password shows the error, any other goes to the listener. */
    public void confirm() {
        // A null text is read as empty, so it also ends in showError.
        String password = inputView.getText() == null ? "" : inputView.getText().toString();
        // Only an empty password is refused; a password of spaces such as " " still goes to the
        // listener.
        if (TextUtils.isEmpty(password)) {
            showError();
            return;
        }
        listener.onPasswordEntered(password);
    }

    /** Shows that the password was wrong and clears it for another try. */
    public void showError() {
        // Nothing in this class hides the error again, so it stays visible on later tries.
        errorView.setVisibility(View.VISIBLE);
        // Because the field is cleared, pressing OK again without typing shows the error instead
        // of resending the wrong password.
        inputView.setText("");
    }
}
