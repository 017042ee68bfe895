/*
 * Shows an ActionPromptDialog on a ShareAct that is only built, never created, which is enough to
 * host it. The title and body views must carry the two strings given. The OK button must run the
 * action once and dismiss the dialog.
 */
package app.dialog

import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import word.office.pelrevik.document.docx.reader.R
import word.office.pelrevik.document.docx.reader.ui.activity.ShareAct

/** The prompt that PDF-to-Word shows when a step can't go on (no network, no space). */
@RunWith(RobolectricTestRunner::class)
class ActionPromptDialogTest {
    private val activity = Robolectric.buildActivity(ShareAct::class.java).get()

    @Test
    fun showsTheMessageAndRunsItsActionOnce() {
        var runs = 0
        val dialog = ActionPromptDialog(activity, "No network", "Connect and try again") { runs++ }
        dialog.show()
        assertEquals("No network", dialog.findViewById<TextView>(R.id.tv_message_title)!!.text.toString())
        assertEquals("Connect and try again", dialog.findViewById<TextView>(R.id.tv_message_body)!!.text.toString())

        dialog.findViewById<TextView>(R.id.btn_message_ok)!!.performClick()
        // runs counts the calls, so 1 shows that a single click runs the action exactly once.
        assertEquals(1, runs)
        assertFalse(dialog.isShowing)
    }
}
