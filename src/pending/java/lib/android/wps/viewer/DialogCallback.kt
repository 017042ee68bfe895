/*
 * Forwards loading-dialog actions to the activity. Confirm and cancel each report a code through
 * onDialogAction before calling their handler. Validation calls onValidated only when
 * shouldValidate is true and returns that same result.
 */
package lib.android.wps.viewer

import app.ui.dialog.LoadingDialog

class DialogCallback(val activity: BaseViewerActivity): LoadingDialog.ActionCallback {
    override fun onConfirm() {
        activity.onDialogAction(23, "")
        activity.onDialogConfirm()
    }

    override fun onValidate(): Boolean {
        val bool = activity.shouldValidate()
        if (bool) {
            activity.onValidated()
        }
        return bool
    }

    override fun cancel() {
        activity.onDialogAction(24, "")
        activity.onDialogCancel()
    }
}
