/*
 * Refreshes the helper when billing setup succeeds, as PanelHost.isSuccess judges the result. A
 * lost connection is ignored here and no reconnect is tried.
 */
package app.connection

import app.files2.PanelHost
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult

/** Refreshes the helper once its billing client has connected. */
class ClientCallback(val helper: ConnectionHelper) : BillingClientStateListener {
    override fun onBillingSetupFinished(result: BillingResult) {
        if (PanelHost.isSuccess(result)) helper.refresh()
    }

    override fun onBillingServiceDisconnected() {
    }
}
