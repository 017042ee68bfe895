/*
 * A single check: building the sort dialog, with the activity passed as both its arguments,
 * reaches the exit that SignatureChecksTest.exitStatusOf reports as status 0.
 */
package app.dialog

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import security.SignatureChecksTest
import word.office.pelrevik.document.docx.reader.MainActivity

/** The home screen's sort dialog reads the signature inline as it is built: an unsigned build ends there. */
@RunWith(RobolectricTestRunner::class)
class ViewModeDialogTest {
    @Test
    fun theSortDialogEndsAnUnsignedBuildAsItOpens() {
        // The activity is only built, not created; constructing the dialog is enough to reach the
        // check.
        val main = Robolectric.buildActivity(MainActivity::class.java).get()
        assertEquals(0, SignatureChecksTest.exitStatusOf { ViewModeDialog(main, main) })
    }
}
