/*
 * client may be null, and Listener is told of each on or off state change.
 */
package app.connection

import com.android.billingclient.api.BillingClient

/** Holds a billing client and refreshes what depends on it once the client is connected. */
interface ConnectionHelper {
    val client: BillingClient?

    fun refresh()

    interface Listener {
        fun onStateChanged(state: Boolean)
    }
}
