/*
 * Restores earlier purchases through BillingRepository and reacts to the listener's two callbacks.
 * onComplete logs one event and shows the no_purchases_to_restore message. onSuccess logs another
 * event, shows the success toast, waits a second and closes the activity. Each callback launches
 * its work in lifecycleScope only while that scope is active.
 */
package word.office.pelrevik.document.docx.reader.billing.ui

import androidx.lifecycle.lifecycleScope
import app.callback2.TaskListener
import strings.StringDecoder
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import pdf.pdfreader.viewer.editor.free.billing.BillingRepository
import word.office.pelrevik.document.docx.reader.R

inline suspend fun BaseSubscriptionActivity.restoreSubscribeAndNotify() {
    BillingRepository.restorePurchases(this, object : TaskListener {
        override fun onComplete() {
            lifecycleScope.run {
                if (isActive) launch {
                    BaseSubscriptionActivity.logEvent(this@restoreSubscribeAndNotify, StringDecoder.decode("MA==", "iMiK5Xwo"))
                    showToast(getString(R.string.no_purchases_to_restore), true, false)
                }
            }
        }

        override fun onSuccess() {
            lifecycleScope.run {
                if (isActive) launch {
                    BaseSubscriptionActivity.logEvent(this@restoreSubscribeAndNotify, StringDecoder.decode("MQ==", "4Rz3h3xf"))
                    showToast(getString(R.string.successfully_restored_purchase), true, true)

                    // The coroutine belongs to lifecycleScope, so if the activity is destroyed
                    // during this wait, the delay is cancelled and finish() never runs.
                    delay(1000)
                    finish()
                }
            }
        }
    })
}
