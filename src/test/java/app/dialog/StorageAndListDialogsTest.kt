/*
 * Shows two small sheets on a started AppCompatActivity and drives them by clicking their views.
 * The low-storage sheet is built with a free-space figure and is checked for the formatted size it
 * shows and for the screen its button starts. The remove-from-list sheet is checked for calling
 * its confirm listener on the confirm button alone. Idling the main looper and zeroing the click
 * throttle's shared timestamp are what let posted work and a quick second click go through.
 */
package app.dialog

import android.content.Intent
import android.text.format.Formatter
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import lib.android.libbase.utils.ThrottledClickListener
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import word.office.pelrevik.document.docx.reader.MainActivity
import word.office.pelrevik.document.docx.reader.R

/** The low-storage sheet and the sheet that removes a file from a list. */
@RunWith(RobolectricTestRunner::class)
class StorageAndListDialogsTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    @Test
    fun lowStorageShowsTheRoomLeftAndSendsTheUserHome() {
        // The 120f is taken as megabytes: the check below expects 120 × 1024 × 1024 = 125829120
        // bytes, formatted the way the platform formats file sizes.
        val dialog = LowStorageDialog(activity, 120f)
        dialog.show()
        val left = dialog.findViewById<TextView>(R.id.tv_storage_left)!!.text.toString()
        assertTrue(left, left.contains(Formatter.formatFileSize(activity, 120L * 1024 * 1024)))

        dialog.findViewById<TextView>(R.id.btn_free_up)!!.performClick()
        // Runs what the button posted to the main looper before the started screen is read.
        ShadowLooper.idleMainLooper()
        // No file manager is installed, so the sheet falls back to the home screen.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_MAIN, started.action)
        assertTrue(started.hasCategory(Intent.CATEGORY_HOME))
        // Starting the fallback screen also closes the sheet.
        assertFalse(dialog.isShowing)
    }

    @Test
    fun removeFromListConfirmsOnlyOnTheConfirmButton() {
        var confirmed = 0
        // The MainActivity is only built, not set up, and serves here just as the sheet's context.
        val dialog = PromptDialog2(Robolectric.buildActivity(MainActivity::class.java).get())
        dialog.setConfirmListener { confirmed++ }
        dialog.show()
        // Cancel must not call the confirm listener.
        dialog.findViewById<TextView>(R.id.tv_remove_cancel)!!.performClick()
        assertEquals(0, confirmed)
        // The sheet is shown a second time for the confirm click.
        dialog.show()
        // Clicks closer than half a second apart count as one, across all views.
        ThrottledClickListener.lastClickTime = 0
        // The zeroed timestamp just above lets this click through, though it follows the cancel
        // click closely.
        dialog.findViewById<TextView>(R.id.tv_remove_confirm)!!.performClick()
        assertEquals(1, confirmed)
        // Confirm calls the listener exactly once and closes the sheet.
        assertFalse(dialog.isShowing)
    }
}
