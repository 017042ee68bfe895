package pdf.pdfreader.viewer.editor.free.billing

import android.app.Activity
import android.text.TextUtils
import billingcallback.BillingCallback
import billingcode.ResponseCodeLabel
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pdf.pdfreader.viewer.editor.free.billing.exception.BillingException
import pdf.pdfreader.viewer.editor.free.billing.util.IapServerLogUtil

class BillingHelperStartBillingCallback(
    val continuation: CancellableContinuation<Boolean>,
    val offerDetail: ProductDetails.SubscriptionOfferDetails?,
    val purchaseEventName: String,
    val activity: Activity,
    val modeType: Int,
) : BillingCallback {

    // Only the first callback resumes the continuation
    val handled = AtomicReference(false)

    fun onPurchaseFailed(error: String?) {
        if (handled.getAndSet(true)) return
        if (!continuation.isActive) return

        when {
            error?.contains(ResponseCodeLabel.of(3)) == true ->
                continuation.resumeWithException(BillingException(2007, error))

            error?.contains(ResponseCodeLabel.of(-3)) == true ->
                continuation.resumeWithException(BillingException(2005, error))

            error?.contains(ResponseCodeLabel.of(-1)) == true || error?.contains(ResponseCodeLabel.of(2)) == true ->
                continuation.resumeWithException(BillingException(2006, error))

            error?.contains("12 #") == true ->
                continuation.resumeWithException(BillingException(2004, error))

            error?.contains(ResponseCodeLabel.of(7)) == true ->
                continuation.resumeWithException(BillingException(2003, error))

            error?.contains(ResponseCodeLabel.of(1)) == true ->
                continuation.resumeWithException(BillingException(2002, error))

            else -> continuation.resumeWithException(BillingException(2001, error ?: ""))
        }
    }

    fun onPurchaseSuccess(purchases: List<Purchase?>?) {
        if (handled.getAndSet(true)) return
        val purchase = purchases?.firstOrNull { it?.purchaseState == 1 }
        if (purchase == null) {
            if (continuation.isActive) continuation.resume(false)
            return
        }

        if (continuation.isActive) continuation.resume(true)
        if (offerDetail != null) {
            if (!TextUtils.isEmpty(purchaseEventName)) {
                CoroutineScope(Dispatchers.IO).launch {
                    IapServerLogUtil.sendIapEvent(activity, modeType, purchaseEventName, purchase, offerDetail)
                }
            }
        }
    }

    override fun onError(error: String?) {
        if (handled.getAndSet(true)) return
        dispatchError(continuation, error, 1007)
    }
}
