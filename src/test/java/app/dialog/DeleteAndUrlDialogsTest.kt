/*
 * Checks DeleteConfirmDialog and UrlDialog on a built ShareAct. The delete listener must run only
 * on confirm, and both cancel and confirm close the dialog. The link sheet must show the link in
 * its message and, on confirm, close and start an activity whose data is that link.
 */
package app.dialog

import android.net.Uri
import android.widget.TextView
import lib.android.libbase.utils.ThrottledClickListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import word.office.pelrevik.document.docx.reader.R
import word.office.pelrevik.document.docx.reader.ui.activity.ShareAct

/** Deleting with confirmation, and the sheet that opens a link. */
@RunWith(RobolectricTestRunner::class)
class DeleteAndUrlDialogsTest {
    private val activity = Robolectric.buildActivity(ShareAct::class.java).get()

    @Before
    fun clearThrottle() {
        // Clicks closer than half a second apart count as one, across all views.
        ThrottledClickListener.lastClickTime = 0
    }

    @Test
    fun deleteRunsOnlyOnConfirm() {
        var deleted = 0
        val dialog = DeleteConfirmDialog(activity)
        dialog.setDeleteListener { deleted++ }
        dialog.show()
        dialog.findViewById<TextView>(R.id.tv_delete_cancel)!!.performClick()
        assertEquals(0, deleted)
        assertFalse(dialog.isShowing)

        // The same dialog instance is shown again after cancel, so the listener set once still
        // applies.
        dialog.show()
        dialog.findViewById<TextView>(R.id.tv_delete_confirm)!!.performClick()
        assertEquals(1, deleted)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun linkSheetNamesTheLinkAndOpensIt() {
        // The link is given with spaces around it; both the message and the started intent carry
        // it without them.
        val dialog = UrlDialog(activity, " https://example.org/help ")
        dialog.show()
        val message = dialog.findViewById<TextView>(R.id.tv_url_message)!!.text.toString()
        assertTrue(message, message.contains("https://example.org/help"))

        dialog.findViewById<TextView>(R.id.tv_sheet_confirm)!!.performClick()
        assertFalse(dialog.isShowing)
        // nextStartedActivity returns the intent that confirm started, and its data must equal the
        // trimmed link parsed as a Uri.
        assertEquals(Uri.parse("https://example.org/help"), shadowOf(activity).nextStartedActivity.data)
    }
}
