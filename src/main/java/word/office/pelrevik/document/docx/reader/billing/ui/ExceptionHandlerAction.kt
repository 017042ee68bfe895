package word.office.pelrevik.document.docx.reader.billing.ui

import kotlinx.coroutines.delay
import word.office.pelrevik.document.docx.reader.billing.BillingConfigImpl
import word.office.pelrevik.document.docx.reader.R

class ExceptionHandlerAction(private val activity: BaseSubscriptionActivity) {

    suspend operator fun invoke() {
        BillingConfigImpl.setEntranceEnabled(true)
        val toastMsg = activity.getString(R.string.iap_toast_fail)
        activity.showToast(toastMsg, true, false)
        delay(1000L)
        activity.finish()
    }
}
