package word.office.pelrevik.document.docx.reader.billing.ui

import logging.AnalyticsLogger
import androidx.lifecycle.lifecycleScope
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import app.util3.NetworkChecker
import app.callback2.TaskCallback
import strings.StringDecoder
import word.office.pelrevik.document.docx.reader.billing.BillingConfigImpl
import word.office.pelrevik.document.docx.reader.R

class PurchaseTaskCallback(
    private val succeeded: Ref.BooleanRef,
    private val activity: BaseSubscriptionActivity,
) : TaskCallback {

    override fun onSuccess() {
        val entranceEnabled = BillingConfigImpl.isEntranceEnabled()
        val event = StringDecoder.decode("", "") + entranceEnabled
        AnalyticsLogger.log(event)
        succeeded.element = true
    }

    override fun onComplete() {
        AnalyticsLogger.log(StringDecoder.decode("", ""))
        activity.lifecycleScope.launch {
            if (NetworkChecker.isNetworkAvailable(activity)) {
                activity.showPurchaseError()
                return@launch
            }
            val toastMsg = activity.getString(R.string.iap_toast_no_network)
            activity.showToast(toastMsg, true, false)
        }
    }
}
