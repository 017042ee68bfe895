/*
 * Robolectric tests of four dialogs shown over a real PDFViewerActivity. Each test writes a PDF
 * with TestPdfs into a temporary folder and opens it through an ACTION_VIEW intent. It then waits
 * until the reader view reports as many pages as were written. The dialogs are driven through
 * their views and public fields. Results are read from the viewer, from toasts, or from the saved
 * file itself.
 */
package app.action

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import lib.android.pdfeditor.TestPdfs
import lib.android.pdfeditor.ZjPDFCore
import lib.android.pdfeditor.viewer.model.FileModel
import lib.android.pdfeditor.viewer.PDFPreviewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import word.office.pelrevik.document.docx.reader.R
import word.office.pelrevik.document.docx.reader.ui.viewer.pdf.PDFViewerActivity
import java.time.Duration

/** The PDF viewer's tool dialogs: go to a page, add a text, the reward prompt, the file info sheet. */
@RunWith(RobolectricTestRunner::class)
class PdfToolDialogsTest {
    @get:Rule
    val tmp = TemporaryFolder()

    /**
     * Advances the main looper's clock by the given time and runs every task that falls due,
     * delayed ones included.
     */
    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /**
     * Every viewer controller that open() creates is kept here, so the After hook can destroy it.
     */
    private val opened = ArrayList<org.robolectric.android.controller.ActivityController<PDFViewerActivity>>()

    /** A viewer left open would lay out again while the next test starts. */
    @After
    fun destroyOpened() = opened.forEach { it.destroy() }

    /**
     * Each string is passed to TestPdfs.make as one page, in order. The file p.pdf is created anew
     * in each test's temporary folder.
     */
    private fun open(vararg pages: String): PDFViewerActivity {
        val file = TestPdfs.make(tmp.newFile("p.pdf"), null, *pages)
        val intent = Intent(Intent.ACTION_VIEW, Uri.fromFile(file), RuntimeEnvironment.getApplication(), PDFViewerActivity::class.java)
        val activity = Robolectric.buildActivity(PDFViewerActivity::class.java, intent).also { opened.add(it) }.setup().get()
        // Idling runs only main-looper tasks; the real sleep gives any background loading time to
        // finish. 2000 rounds of at least 10 ms cap the wait at about 20 s of sleep. After that
        // the activity is returned as it stands.
        for (i in 0 until 2000) {
            // readerView can still be null early on, so it is checked before its page count.
            if (activity.readerView != null && activity.readerView.pageCount == pages.size) break
            idle(10)
            Thread.sleep(10)
        }
        return activity
    }

    @Test
    fun refusesAPagePastTheEndAndGoesToAPageInRange() {
        val activity = open("One", "Two", "Three")
        // A page count of 3 sets the valid range. The holder wraps the viewer that receives the
        // chosen page.
        val dialog = GoToPageDialog.Factory.newInstance(3, PDFPreviewActivity.SaveResultHolder(activity, false))
        dialog.show(activity.supportFragmentManager, "page")
        // Idling lets the fragment transaction commit, so requireView has a view to return.
        idle(0)
        val limitHint = dialog.requireView().findViewById<View>(R.id.limit_hint)

        // 7 is past the last of 3 pages. The chip stays unselected, and clicking it only shows the
        // limit hint while the dialog stays open.
        dialog.pageInput!!.setText("7")
        assertFalse(dialog.pageChip!!.isSelected)
        dialog.pageChip!!.performClick()
        assertEquals(View.VISIBLE, limitHint.visibility)
        assertTrue(dialog.isAdded)

        // 3 is in range, so the chip turns selected and the hint is hidden as INVISIBLE, keeping
        // its space in the layout.
        dialog.pageInput!!.setText("3")
        assertTrue(dialog.pageChip!!.isSelected)
        assertEquals(View.INVISIBLE, limitHint.visibility)
        dialog.pageChip!!.performClick()
        // The 300 ms let the dismissal and the jump run. Page 3 is index 2 because the reader
        // counts from zero.
        idle(300)
        assertEquals(2, activity.readerView.displayedViewIndex)
        assertFalse(dialog.isAdded)
        assertTrue(activity.hasDismissedPageDialog)
    }

    @Test
    fun typedTextIsWrittenOntoTheShownPageAndBackLeavesThePageAsItWas() {
        val activity = open("First page")
        // setBridge links the dialog to the viewer before show(), and every action below goes
        // through that viewer.
        val dialog = PdfTextInputDialog(activity).apply { setBridge(activity); show() }
        val add = dialog.findViewById<View>(R.id.SaveButton)!!
        dialog.inputField!!.setText("Added note")
        add.performClick()
        // The dialog closes at once on the click. The save finishes later, so the loop waits for
        // its toast with the same bound as open().
        assertFalse(dialog.isShowing)
        for (i in 0 until 2000) {
            if (ShadowToast.getLatestToast() != null) break
            idle(10)
            Thread.sleep(10)
        }
        assertEquals(activity.getString(R.string.pdf_saved), ShadowToast.getTextOfLatestToast())
        // A new ZjPDFCore opened on the same path reads page 0 back from disk. This proves the
        // text was written into the file.
        assertTrue(ZjPDFCore(activity, activity.intent.data!!.path).getPageText(0).contains("Added note"))

        // Clearing the saved toast lets the final null check see only what the Back path produces.
        ShadowToast.reset()
        // Hiding the top bar first makes its restoration by Back observable.
        activity.topBar.visibility = View.GONE
        val closed = PdfTextInputDialog(activity).apply { setBridge(activity); show() }
        closed.inputField!!.setText("Not wanted")
        closed.findViewById<View>(R.id.BackButton)!!.performClick()
        idle(100)
        assertFalse(closed.isShowing)
        assertEquals(View.VISIBLE, activity.topBar.visibility)
        // No toast after Back means nothing was saved.
        assertNull(ShadowToast.getLatestToast())
    }

    @Test
    fun rewardPromptOnlyClosesThroughItsConfirm() {
        val activity = open("One")
        var confirmed = 0
        // The trailing lambda is the confirm action, and confirmed counts how many times it runs.
        val dialog = RewardDialog(activity, "Unlock the tool", "Watch a video to use it") { confirmed++ }
        dialog.show()
        assertEquals("Unlock the tool", dialog.findViewById<TextView>(R.id.title_label)!!.text.toString())
        // Back is swallowed, so the prompt stays open.
        dialog.onBackPressed()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.reward_confirm)!!.performClick()
        assertFalse(dialog.isShowing)
        // A count of exactly 1 shows that one click both closed the prompt and ran the action
        // once.
        assertEquals(1, confirmed)
    }

    @Test
    fun fileInfoSheetNamesTheFileAndShowsItsFavouriteState() {
        val activity = open("One")
        // The model points at the file that was actually opened. With isFavorite true, the sheet's
        // label offers un-favouriting.
        val model = FileModel().apply {
            filePath = activity.intent.data!!.path
            fileName = "p.pdf"
            isFavorite = true
        }
        val dialog = PdfFileInfoDialog.Factory.create(activity, true, model, null)
        dialog.show()
        // The name is filled from the model after show(), and the assertion reads it back from
        // nameView.
        dialog.setFileName(model)
        assertEquals("p.pdf", dialog.nameView!!.text.toString())
        assertEquals(activity.getString(R.string.action_un_favorite), dialog.favoriteLabel!!.text.toString())
        assertEquals(View.VISIBLE, dialog.actionRow!!.visibility)

        // The model is set to not favourite before the click. Afterwards the label offers the
        // favourite action, and the click also closes the sheet.
        model.isFavorite = false
        dialog.findViewById<View>(R.id.FavoriteLayout)!!.performClick()
        assertEquals(activity.getString(R.string.action_favorite), dialog.favoriteLabel!!.text.toString())
        assertFalse(dialog.isShowing)
    }
}
