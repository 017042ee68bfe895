/*
 * Opens PrivacyNoticeDialog twice on a set-up AppCompatActivity, once clicking its notice content
 * to agree and once its close view. Each click must dismiss the dialog and report exactly once,
 * true for agree and false for close, in that order.
 */
package app.dialog

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.functions.UnaryFunction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import word.office.pelrevik.document.docx.reader.R

/** The privacy notice that the image picker shows before it asks for the photos: agree or close. */
@RunWith(RobolectricTestRunner::class)
class PrivacyNoticeDialogTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val answers = mutableListOf<Boolean>()

    /**
     * The callback only appends each answer to answers; its Unit result carries nothing back.
     */
    private fun open() = PrivacyNoticeDialog(activity, object : UnaryFunction<Boolean, Unit> {
        override fun invoke(p1: Boolean) { answers.add(p1) }
    }).apply { show() }

    @Test
    fun agreeingAndClosingEachAnswerOnce() {
        val agreed = open()
        agreed.findViewById<TextView>(R.id.dialogNoticeContent)!!.performClick()
        // Idling the main looper lets any work the click posted finish before the dialog's state
        // is checked.
        ShadowLooper.idleMainLooper()
        assertFalse(agreed.isShowing)

        val closed = open()
        closed.findViewById<android.view.View>(R.id.closeDialog)!!.performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(closed.isShowing)
        assertEquals(listOf(true, false), answers)
    }
}
