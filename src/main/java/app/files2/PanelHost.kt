/*
 * Any response code other than OK, user cancellation included, counts as a failure.
 */
package app.files2

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult

/** Reads a billing result: success is the OK response code. */
object PanelHost {
    @JvmStatic
    fun isSuccess(result: BillingResult): Boolean = result.responseCode == BillingClient.BillingResponseCode.OK
}
