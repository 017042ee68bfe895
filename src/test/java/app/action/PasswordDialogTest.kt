/*
 * Robolectric tests of ConfirmDialog used as the password prompt of an encrypted document, driven
 * by button clicks on a bare AppCompatActivity. The listener built in open() records every
 * callback in events and acts as the host: "secret" dismisses the dialog, and any other entry
 * calls showError. The tests compare the recorded order of callbacks after idling the main looper.
 */
package app.action

import android.widget.Button
import android.widget.TextView
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import word.office.pelrevik.document.docx.reader.R

/** The password dialog of an encrypted document: empty input, a wrong answer, cancel. */
@RunWith(RobolectricTestRunner::class)
class PasswordDialogTest {
    /**
     * The host activity is created and resumed once per test instance.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val events = mutableListOf<String>()
    private lateinit var dialog: ConfirmDialog

    private fun open(): ConfirmDialog {
        dialog = ConfirmDialog.Factory.create(activity, object : ConfirmDialog.Listener {
            override fun onPasswordEntered(password: String) {
                events.add("entered $password")
                // dialog is read when the callback runs, and open() has assigned it by then.
                if (password == "secret") dialog.dismiss() else dialog.showError()
            }
            override fun onCancel() { events.add("cancel") }
            override fun onDismiss() { events.add("dismiss") }
        })
        // open() shows the dialog before returning it, so the tests can find its views at once.
        dialog.show()
        return dialog
    }

    @Test
    fun wrongPasswordAsksAgainAndTheRightOneCloses() {
        open()
        dialog.findViewById<Button>(R.id.btn_password_ok)!!.performClick()
        // An empty input never reaches onPasswordEntered; the click only shows the error line.
        assertEquals(emptyList<String>(), events)
        assertEquals(View.VISIBLE, dialog.findViewById<TextView>(R.id.tv_password_error)!!.visibility)

        dialog.inputView.setText("guess")
        dialog.findViewById<Button>(R.id.btn_password_ok)!!.performClick()
        // showError also empties the field, ready for the next try.
        assertEquals("", dialog.inputView.text.toString())
        dialog.inputView.setText("secret")
        dialog.findViewById<Button>(R.id.btn_password_ok)!!.performClick()
        // Idling runs the dismissal messages queued on the main looper, so onDismiss is recorded
        // before the list is compared.
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("entered guess", "entered secret", "dismiss"), events)
    }

    @Test
    fun cancelClosesAndTellsTheHost() {
        open()
        dialog.findViewById<Button>(R.id.btn_password_cancel)!!.performClick()
        ShadowLooper.idleMainLooper()
        // Cancel reports onCancel first, then the dismissal that follows it.
        assertEquals(listOf("cancel", "dismiss"), events)
    }
}
