/*
 * Runs on every close of the dialog: the animation is cancelled first, then the close callback;
 * either step is skipped when absent.
 */
package app.rate2

import android.content.DialogInterface

/** However the sheet closes, its animation stops with it and its close callback runs. */
class DismissHandler(val dialog: LottieDialog) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialogInterface: DialogInterface) {
        dialog.animationView?.cancelAnimation()
        dialog.closeCallback?.invoke()
    }
}
