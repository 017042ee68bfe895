/*
 * Handles two clicks from the guide fragment. Action 0 opens the B variant of the open-with
 * settings guide. Any other code runs the subscription-finish check for the Word2Pdf type and
 * shows a SubscribeFinishDialog only when that check returns true.
 */
package app.settings

import android.content.Intent
import android.view.View
import app.dialog.SubscribeFinishDialog
import pdf.pdfreader.viewer.editor.free.billing.SubscribeFinishType
import word.office.pelrevik.document.docx.reader.billing.SubscriptionPrefs
import word.office.pelrevik.document.docx.reader.util.defaultReader.SettingOpenWithGuideBActivity

class GuideBClickListener(
    val fragment: GuideFragment,
    val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                val n = SettingOpenWithGuideBActivity.DEFAULT_MODE
                val fragment = this.fragment
                // The !! throws if the fragment has no activity. It sits outside the try, so that
                // failure is not caught; only exceptions from startActivity are printed and
                // swallowed.
                val context = fragment.activity!!
                try {
                    context.startActivity(Intent(context, SettingOpenWithGuideBActivity::class.java))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            else -> {
                val prefs = SubscriptionPrefs.getInstance()
                val activity = fragment.activity
                val type = SubscribeFinishType.Word2Pdf
                if (SubscriptionPrefs.handleSubscribeFinish(activity, type)) {
                    SubscribeFinishDialog(fragment.activity, type, false, null).show()
                }
            }
        }
    }
}
