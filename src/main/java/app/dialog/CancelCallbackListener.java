/*
 * Forwards a dialog cancel to the host rename-free privacy dialog's result callback, passing the
 * host's pendingDismiss flag as the result.
 */
package app.dialog;

import android.content.DialogInterface;

import app.functions.UnaryFunction;
import kotlin.Unit;

public final class CancelCallbackListener implements DialogInterface.OnCancelListener {
    public final PrivacyNoticeDialog host;

    public CancelCallbackListener(PrivacyNoticeDialog privacyNoticeDialog) {
        this.host = privacyNoticeDialog;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        PrivacyNoticeDialog privacyNoticeDialog = this.host;
        // Both values are read from the host when the cancel happens, so a callback or flag set
        // after this listener was built is still used; a null callback makes the cancel do
        // nothing.
        UnaryFunction<Boolean, Unit> callback = privacyNoticeDialog.resultCallback;
        if (callback != null) {
            callback.invoke(privacyNoticeDialog.pendingDismiss);
        }
    }
}
