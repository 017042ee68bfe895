/*
 * Handles two clicks from the guide fragment. Action 0 starts the reset open-with guide through
 * its launcher, passing an encoded tag and the fragment's activity, which may be null there. Any
 * other code opens the home-screen permission guide.
 */
package app.settings

import android.content.Intent
import android.view.View
import strings.StringDecoder
import word.office.docxviewer.document.docx.reader.ui.HomeScreenPermissionGuideActivity
import word.office.pelrevik.document.docx.reader.util.defaultReader.ResetOpenWithGuideActivity

class ResetOpenWithClickListener(
    val fragment: GuideFragment,
    val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                val n = ResetOpenWithGuideActivity.DEFAULT_MODE
                val activity = fragment.activity
                ResetOpenWithGuideActivity.OpenGuideLauncher.start(StringDecoder.decode("IWlYbwhp", "dJWLgJxc"), activity)
            }
            else -> {
                val v = HomeScreenPermissionGuideActivity.INITIAL_VALUE
                val fragment = this.fragment
                // Unlike the branch above, this one needs an activity, and !! throws when there is
                // none. Only failures from startActivity are caught and printed.
                val context = fragment.activity!!
                try {
                    context.startActivity(Intent(context, HomeScreenPermissionGuideActivity::class.java))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
