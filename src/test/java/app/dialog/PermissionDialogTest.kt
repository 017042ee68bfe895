/*
 * Shows ConfirmDialog in its two modes on a set-up AppCompatActivity and records, in order, the
 * listener calls each click makes. An empty mode is the settings mode: the message names the app,
 * the steps view shows, and confirm reports without closing, so only close dismisses the dialog.
 * Any other mode, here request, hides the steps, labels confirm with the allow string and closes
 * on confirm.
 */
package app.dialog

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import word.office.pelrevik.document.docx.reader.R

/** The dialog that asks for access to the files before the lists can show them. */
@RunWith(RobolectricTestRunner::class)
class PermissionDialogTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val calls = mutableListOf<String>()

    /**
     * Opens a dialog whose listener appends confirm or close to calls, so each test can compare
     * the exact sequence of calls.
     */
    private fun open(mode: String): ConfirmDialog {
        val dialog = ConfirmDialog(activity, mode)
        dialog.setListener(object : ConfirmDialog.ConfirmDialogListener {
            override fun onConfirm() { calls.add("confirm") }
            override fun close() { calls.add("close") }
        })
        dialog.show()
        return dialog
    }

    @Test
    fun settingsModeStaysOpenOnConfirmAndClosesOnClose() {
        val dialog = open("")
        val message = dialog.findViewById<TextView>(R.id.tv_permission_message).text.toString()
        // The message is passed as the assertion text, so a failure shows it when the app name is
        // missing.
        assertTrue(message, message.contains(activity.getString(R.string.app_name)))
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.tv_permission_steps).visibility)

        dialog.findViewById<TextView>(R.id.tv_permission_confirm).performClick()
        assertTrue(dialog.isShowing)
        dialog.findViewById<TextView>(R.id.tv_permission_close).performClick()
        assertFalse(dialog.isShowing)
        assertEquals(listOf("confirm", "close"), calls)
    }

    @Test
    fun otherModeClosesOnConfirm() {
        val dialog = open("request")
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.tv_permission_steps).visibility)
        assertEquals(activity.getString(R.string.permission_allow), dialog.findViewById<TextView>(R.id.tv_permission_confirm).text.toString())
        dialog.findViewById<TextView>(R.id.tv_permission_confirm).performClick()
        assertFalse(dialog.isShowing)
        // Only confirm is recorded: closing through confirm does not also call close.
        assertEquals(listOf("confirm"), calls)
    }
}
