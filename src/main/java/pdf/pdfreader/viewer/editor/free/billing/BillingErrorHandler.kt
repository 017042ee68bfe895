package pdf.pdfreader.viewer.editor.free.billing

import billingcode.ResponseCodeLabel
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import pdf.pdfreader.viewer.editor.free.billing.exception.BillingException

fun dispatchError(
    continuation: CancellableContinuation<Boolean>,
    error: String?,
    defaultCode: Int
) {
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

        else -> continuation.resumeWithException(BillingException(defaultCode, error ?: ""))
    }
}
