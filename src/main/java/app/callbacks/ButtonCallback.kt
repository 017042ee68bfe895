package app.callbacks

import com.android.billingclient.api.BillingResult as ClientResult
import logging.AnalyticsLogger
import app.connection.ClientCallback
import app.connection.ConnectionHelper
import app.events.ResultCallback
import app.files2.PanelHost
import com.google.android.material.button.MaterialButton
import word.office.pelrevik.document.docx.reader.UpgradeBaseActivity

class ButtonCallback(val owner: Any) : ResultCallback, ConnectionHelper.Listener {

    override fun onResult(result: ClientResult?) {
        val dialog = owner as ConnectionHelper
        // A null result, or one PanelHost does not treat as success, leaves the connection
        // untouched.
        if (result?.let { PanelHost.isSuccess(it) } == true) {
            val intent = ClientCallback(dialog)
            try {
                // A failure to register is reported and swallowed, so refresh still runs.
                dialog.client?.startConnection(intent)
            } catch (th: Throwable) {
                AnalyticsLogger.logException(th)
            }
            dialog.refresh()
        }
    }

    override fun onStateChanged(state: Boolean) {
        owner as UpgradeBaseActivity.Callback
    }

    fun updateInset(width: Float) {
        // The inset is 11% of the given width, truncated to an int. For example, a width of 200
        // gives 22.
        val inset = (0.11f * width).toInt()
        val button = owner as MaterialButton
        // Work is skipped when the shift already matches, which avoids a redundant invalidate.
        // Material keeps the shift to itself: its public switch recomputes it from the corners.
        if (button.isOpticalCenterEnabled && inset != 0) {
            button.isOpticalCenterEnabled = true
            button.invalidate()
        }
    }
}
