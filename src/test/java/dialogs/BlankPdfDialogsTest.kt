/*
 * Starts the blank-PDF activity under Robolectric and drives its three dialogs through the views
 * that open them, reading each dialog back as the latest one shown. The name dialog has to refuse
 * blank and forbidden names and, given a good name, set the activity's file name and its label.
 * The page-size list sets the size that is picked, and the page-count dialog caps the input and
 * enables confirm only for a count it accepts. The click throttle is reset before each test so the
 * click that opens a dialog is never dropped.
 */
package dialogs

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import databinding.PageSizeBinding
import lib.android.libbase.utils.ThrottledClickListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import word.office.pelrevik.document.docx.reader.R
import word.office.pelrevik.document.docx.reader.feature.createpdf.PDFBlankCreateActivity

/** The dialogs of the blank-PDF screen: the file's name, its page size and its number of pages. */
@RunWith(RobolectricTestRunner::class)
class BlankPdfDialogsTest {
    /**
     * setup() takes the activity through create, start and resume, so its binding exists, and
     * JUnit builds a new one for each test.
     */
    private val activity = Robolectric.buildActivity(PDFBlankCreateActivity::class.java).setup().get()

    @Before
    fun clearThrottle() {
        // lastClickTime is static and shared, so clearing it keeps an earlier click from
        // throttling this test's first click.
        ThrottledClickListener.lastClickTime = 0
    }

    @Test
    fun nameInputRefusesAnEmptyOrForbiddenNameAndNamesTheFile() {
        activity.binding.clName.performClick()
        val dialog = ShadowDialog.getLatestDialog() as NameInputDialog
        val confirm = dialog.findViewById<TextView>(R.id.btn_file_rename_ok_text)
        // Two spaces count as empty, so confirming shows the rename tip.
        dialog.inputField!!.setText("  ")
        confirm.performClick()
        assertEquals(activity.getString(R.string.message_rename_tip), dialog.errorText!!.text.toString())

        // The field's filter drops what a name may not hold as it is typed; the check on confirm refuses it too.
        dialog.inputField!!.append("a?")
        // Appending "a?" leaves the field at its two spaces.
        assertEquals("  ", dialog.inputField!!.text.toString())
        dialog.inputField!!.text!!.replace(0, 2, "a<b")
        // submit is called directly with "a<b" in the field; the dialog stays open and the error
        // area shows.
        dialog.submit()
        assertTrue(dialog.isShowing)
        assertEquals(View.VISIBLE, dialog.errorContainer!!.visibility)

        dialog.inputField!!.setText("Minutes")
        confirm.performClick()
        assertFalse(dialog.isShowing)
        assertEquals("Minutes", activity.fileName)
        assertEquals("Minutes", activity.binding.tvFileName.text.toString())
        assertTrue(activity.nameChanged)
    }

    @Test
    fun pageSizeListSetsTheChosenSize() {
        activity.binding.clPageSize.performClick()
        val dialog = ShadowDialog.getLatestDialog() as PageSizeDialog
        val list = (dialog.binding as PageSizeBinding).pageSizeList
        // An unspecified measure and a fixed layout make the RecyclerView bind holders for its
        // first positions; position 3, the fourth entry, is the size asserted as B4.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        (list.findViewHolderForAdapterPosition(3) as RecyclerView.ViewHolder).itemView.performClick()
        assertFalse(dialog.isShowing)
        assertEquals("B4", activity.pageSize.name)
        assertEquals("B4", activity.binding.tvPageSize.text.toString())
    }

    @Test
    fun pageNumberTakesOnlyAPageCountItCanMake() {
        activity.binding.tvPageCount.performClick()
        val dialog = ShadowDialog.getLatestDialog() as PageNumberDialog
        assertEquals("1", dialog.binding.editInput.text.toString())

        // The field starts at 1; once it is cleared, confirm is disabled and a click on it leaves
        // the dialog open.
        dialog.binding.clearIcon.performClick()
        assertFalse(dialog.binding.confirmAction.isEnabled)
        dialog.binding.confirmAction.performClick()
        assertTrue(dialog.isShowing)

        dialog.binding.editInput.setText("250")
        // 250 is replaced by 100 and the error shows; after 3 seconds of looper time it becomes
        // INVISIBLE again.
        assertEquals("100", dialog.binding.editInput.text.toString())
        assertEquals(View.VISIBLE, dialog.binding.errorLayout.visibility)
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS)
        assertEquals(View.INVISIBLE, dialog.binding.errorLayout.visibility)

        dialog.binding.editInput.setText("3")
        ShadowLooper.idleMainLooper()
        dialog.binding.confirmAction.performClick()
        assertFalse(dialog.isShowing)
        assertEquals(3, activity.pageCount)
        assertEquals("3", activity.binding.tvPageCount.text.toString())
    }
}
