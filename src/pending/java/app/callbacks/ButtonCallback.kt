package app.callbacks

import app.client.ClientResult
import app.codec.SortCodec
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
                dialog.client?.register(intent)
            } catch (th: Throwable) {
                SortCodec.report(th)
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
        // Work is skipped when x already matches, which avoids a redundant invalidate.
        if (button.x != inset) {
            button.x = inset
            button.k()
            button.invalidate()
        }
    }
}
