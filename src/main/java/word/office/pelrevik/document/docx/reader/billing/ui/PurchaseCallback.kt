/*
 * Connects a purchase task to the screen. onSuccess records success in a shared boolean that the
 * caller holds. onComplete posts feedback on the activity's lifecycle scope: a no-network toast
 * when offline, and the purchase error otherwise.
 */
package word.office.pelrevik.document.docx.reader.billing.ui

import word.office.docxviewer.document.docx.reader.billing.ui.FreeTrailTipsActivity

import androidx.lifecycle.lifecycleScope

import app.callback2.TaskCallback

import app.util3.NetworkChecker

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.launch

import word.office.pelrevik.document.docx.reader.R

class PurchaseCallback(
    val successFlag: Ref.BooleanRef,
    val activity: FreeTrailTipsActivity
) : TaskCallback {
    override fun onSuccess() {
        successFlag.element = true
    }

    override fun onComplete() {
        // Launched in lifecycleScope, so this work is tied to the activity's lifecycle.
        activity.lifecycleScope.launch {
            if (!NetworkChecker.isNetworkAvailable(activity)) {
                activity.showToast(
                    activity.getString(R.string.iap_toast_no_network),
                    true,
                    false
                )
            } else {
                activity.showPurchaseError()
            }
        }
    }
}
