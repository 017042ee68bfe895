package app.action

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import lib.android.pdfeditor.TestPdfs
import lib.android.pdfeditor.viewer.PDFPreviewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import word.office.pelrevik.document.docx.reader.R
import word.office.pelrevik.document.docx.reader.ui.viewer.pdf.PDFViewerActivity
import java.time.Duration

/** The go-to-page dialog of the PDF viewer: a page past the end is refused, a page in range is shown. */
@RunWith(RobolectricTestRunner::class)
class GoToPageDialogTest {
    @get:Rule
    val tmp = TemporaryFolder()

    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    @Test
    fun refusesAPagePastTheEndAndGoesToAPageInRange() {
        val file = TestPdfs.make(tmp.newFile("p.pdf"), null, "One", "Two", "Three")
        val intent = Intent(Intent.ACTION_VIEW, Uri.fromFile(file), RuntimeEnvironment.getApplication(), PDFViewerActivity::class.java)
        val activity = Robolectric.buildActivity(PDFViewerActivity::class.java, intent).setup().get()
        for (i in 0 until 300) {
            if (activity.readerView != null && activity.readerView.pageCount == 3) break
            idle(10)
            Thread.sleep(10)
        }
        val dialog = GoToPageDialog.Factory.newInstance(3, PDFPreviewActivity.SaveResultHolder(activity, false))
        dialog.show(activity.supportFragmentManager, "page")
        idle(0)
        val limitHint = dialog.requireView().findViewById<View>(R.id.limit_hint)

        dialog.pageInput!!.setText("7")
        assertFalse(dialog.pageChip!!.isSelected)
        dialog.pageChip!!.performClick()
        assertEquals(View.VISIBLE, limitHint.visibility)
        assertTrue(dialog.isAdded)

        dialog.pageInput!!.setText("3")
        assertTrue(dialog.pageChip!!.isSelected)
        assertEquals(View.INVISIBLE, limitHint.visibility)
        dialog.pageChip!!.performClick()
        idle(300)
        assertEquals(2, activity.readerView.displayedViewIndex)
        assertFalse(dialog.isAdded)
        assertTrue(activity.hasDismissedPageDialog)
    }
}
