/*
 * The nullable parameter allows a call to report no result.
 */
package app.events

import com.android.billingclient.api.BillingResult

/** Receives the result of a billing call. */
interface ResultCallback {
    fun onResult(result: BillingResult?)
}
