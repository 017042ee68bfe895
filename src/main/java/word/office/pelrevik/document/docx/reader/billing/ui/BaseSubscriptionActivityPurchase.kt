/*
 * Extension helpers for BaseSubscriptionActivity: one shows a purchase-started toast, then closes
 * the screen; the other passes a trial type to internalStartPurchase.
 */
package word.office.pelrevik.document.docx.reader.billing.ui

import kotlinx.coroutines.delay
import pdf.pdfreader.viewer.editor.free.billing.SubscriptionType
import word.office.pelrevik.document.docx.reader.R

inline suspend fun BaseSubscriptionActivity.showPurchaseStartedAndFinish() {
    showToast(getString(R.string.purchase_started), true, false)
    // The one-second suspend gives the toast time to appear before finish() closes the activity.
    delay(1000)
    finish()
}

inline suspend fun BaseSubscriptionActivity.startPurchaseTrial(freeTrialType: SubscriptionType) {
    BaseSubscriptionActivity.internalStartPurchase(this, freeTrialType)
}
