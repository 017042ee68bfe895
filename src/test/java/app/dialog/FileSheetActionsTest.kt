/*
 * Drives the file action sheet's handlers on a MainActivity that is only built, with initData
 * supplying what the rows need. Remove goes through DeleteConfirmDialog and deletes on the
 * TaskExecutor pool. Share starts a chooser. The favourite row toggles FileListManager's
 * favourites. Details and rename are checked only as far as the signing check, whose exit status
 * SignatureChecksTest.exitStatusOf captures.
 */
package app.dialog

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import app.config.FileListManager
import app.executor2.TaskExecutor
import app.listener.FileOperationAdapter
import lib.android.libbase.utils.ThrottledClickListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import security.SignatureChecksTest
import word.office.pelrevik.document.docx.reader.MainActivity
import word.office.pelrevik.document.docx.reader.R
import word.office.pelrevik.document.docx.reader.data.DocxFileInfo
import java.io.File

/**
 * The file action sheet's rows, as the home screen carries them out. The sheet runs its signing check as it
 * opens, so the test begins behind it, with the steps its rows call on the home screen.
 */
@RunWith(RobolectricTestRunner::class)
class FileSheetActionsTest {
    @get:Rule
    val tmp = TemporaryFolder()
    private val activity = Robolectric.buildActivity(MainActivity::class.java).get()

    /**
     * Builds an entry from a real temporary file, so its path and size match what is on disk.
     */
    private fun info(file: File) = DocxFileInfo().apply {
        fileName = file.name
        filePath = file.path
        fileSize = file.length()
        mimeType = 1
    }

    @Before
    fun setUp() {
        // Clears the click throttle so that this test's first click is never taken for a repeat of
        // an earlier test's.
        ThrottledClickListener.lastClickTime = 0
        // a fresh pool, so that no scan an earlier test left running holds up this test's file tasks
        TaskExecutor.instance = null
        // Called directly, since the built activity's lifecycle has not run.
        activity.initData()
    }

    @Test
    fun removeAsksFirstAndDeletesTheFileOnlyOnConfirm() {
        val file = tmp.newFile("gone.docx")
        activity.onRemoveClick(info(file))
        // The cast fails the test unless the remove click opened a delete confirmation.
        val dialog = ShadowDialog.getLatestDialog() as DeleteConfirmDialog
        dialog.findViewById<TextView>(R.id.tv_delete_cancel)!!.performClick()
        // Cancel must leave the file on disk.
        assertTrue(file.exists())

        activity.onRemoveClick(info(file))
        // Cleared again because the cancel click moments ago would otherwise swallow this confirm.
        ThrottledClickListener.lastClickTime = 0
        (ShadowDialog.getLatestDialog() as DeleteConfirmDialog).findViewById<TextView>(R.id.tv_delete_confirm)!!.performClick()
        // the file goes on the pool's thread, which then posts the home screen's new count: the main looper stays
        // still, as this activity (never laid out, behind the signing check) has no bars, and the post is dropped
        // with this test's looper once the task is done
        for (i in 0 until 300) {
            // Waits up to 300 rounds of 10 ms until the file is gone and the pool has no running
            // task, so no delete outlives the test.
            if (!file.exists() && TaskExecutor.getInstance().executor.activeCount == 0) break
            Thread.sleep(10)
        }
        assertFalse(file.exists())
    }

    @Test
    fun shareHandsTheFileToAnotherApp() {
        val file = tmp.newFile("sent.docx")
        activity.onShareClick(info(file))
        // Share starts a chooser wrapping the send intent, so the send is read from the chooser's
        // EXTRA_INTENT.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // The stream Uri's last segment must be the file's name.
        assertEquals(file.name, send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!.lastPathSegment)
    }

    @Test
    fun favouriteStarsTheFileAndTakesTheStarBack() {
        val file = info(tmp.newFile("kept.docx"))
        // Only the abstract callbacks get empty bodies; toggleFavorite is the adapter's own code.
        val rows = object : FileOperationAdapter(activity) {
            override fun onDone() {}
            override fun onFileOpened(fileInfo: DocxFileInfo?) {}
            override fun onStart3() {}
        }
        // The favourites list is read once here, and the checks below expect it to follow each
        // toggle.
        val starred = FileListManager.getInstance(activity).favoriteList
        // toggleFavorite returns the entry, so its flag is read straight after each toggle: set
        // the first time, cleared the second.
        assertTrue(rows.toggleFavorite(file).isFavorite)
        assertTrue(starred.contains(file))
        assertFalse(rows.toggleFavorite(file).isFavorite)
        assertFalse(starred.contains(file))
    }

    @Test
    fun detailsAndRenameOpenTheirSheetsWhichCheckTheSigningFirst() {
        val file = info(tmp.newFile("named.docx"))
        // exitStatusOf runs the call and returns the status the signing check ends it with: 0 for
        // details, and 0 for onItemSelected with 0, the rename row in this test.
        assertEquals(0, SignatureChecksTest.exitStatusOf { activity.onDetailsClick(file) })
        assertEquals(0, SignatureChecksTest.exitStatusOf { activity.onItemSelected(0, file) })
    }
}
