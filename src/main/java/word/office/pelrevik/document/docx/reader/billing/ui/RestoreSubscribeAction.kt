package word.office.pelrevik.document.docx.reader.billing.ui

import kotlinx.coroutines.delay
import strings.StringDecoder
import word.office.pelrevik.document.docx.reader.R

class RestoreSubscribeAction(private val activity: BaseSubscriptionActivity) {

    suspend operator fun invoke() {
        BaseSubscriptionActivity.logEvent(activity, StringDecoder.decode("", ""))
        val toastMsg = activity.getString(R.string.iap_restore_success)
        activity.showToast(toastMsg, true, true)
        delay(1000L)
        activity.finish()
    }
}
