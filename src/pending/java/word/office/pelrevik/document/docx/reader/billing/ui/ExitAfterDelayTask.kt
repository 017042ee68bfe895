/*
 * Re-enables the billing entrance, shows the no-purchase message, then closes the activity after
 * one second.
 */
package word.office.pelrevik.document.docx.reader.billing.ui

import kotlinx.coroutines.delay

import word.office.pelrevik.document.docx.reader.R
import word.office.pelrevik.document.docx.reader.billing.BillingConfigImpl

class ExitAfterDelayTask(private val activity: FreeTrailTipsActivity) {
    suspend fun run() {
        BillingConfigImpl.setEntranceEnabled(true)
        activity.showMessage(activity.getString(R.string.no_purchase_made_toast1), true, false)
        // delay suspends the coroutine instead of blocking, so if the caller's scope is cancelled,
        // finish does not run.
        delay(1000L)
        activity.finish()
    }
}
