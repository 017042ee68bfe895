/*
 * Opens files of several types through FileOpener.open on a plain Activity, then reads which
 * screen each call started from Robolectric's record of started activities. The int set as the
 * mime type picks the viewer: 5 starts the PDF viewer, 1 and 4 start the WPS viewer, and 0 starts
 * nothing. The PDF open also runs the completion callback and adds the file to FileListManager's
 * list, marking it recent; the test waits for that by polling.
 */
package app.files2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.config.FileListManager;
import word.office.pelrevik.document.docx.reader.data.DocxFileInfo;
import word.office.pelrevik.document.docx.reader.ui.viewer.pdf.PDFViewerActivity;
import word.office.pelrevik.document.docx.reader.ui.viewer.wps.WPSViewerActivity;
import word.office.pelrevik.document.docx.reader.MainActivityTest;

/** Opening a file of the lists: the viewer of its type, and the file joins the recent list. */
@RunWith(RobolectricTestRunner.class)
public class FileOpenerTest {
    /** The screens a test opened: destroyed after it, so that no layout listener or background work of theirs outlives it. */
    @org.junit.After
    public void destroyOpened() {
        MainActivityTest.destroyOpened();
    }

    /**
     * The name is the part after the last slash. A path with no slash is its own name, since
     * lastIndexOf gives -1 and -1 + 1 = 0.
     */
    private static DocxFileInfo file(String path, int type) {
        DocxFileInfo info = new DocxFileInfo();
        info.setFilePath(path);
        info.setFileName(path.substring(path.lastIndexOf('/') + 1));
        info.setMimeType(type);
        return info;
    }

    @Test
    public void eachTypeOpensInItsViewerAndJoinsTheRecentList() throws Exception {
        // Passing the controller through opened puts this activity among those destroyOpened ends
        // after the test.
        Activity activity = MainActivityTest.opened(Robolectric.buildActivity(Activity.class)).setup().get();
        boolean[] done = {false};
        DocxFileInfo pdf = file("/sdcard/Download/report.pdf", 5);
        // The last argument has already run by the time open returns, as the done[0] check below
        // expects.
        FileOpener.open(activity, pdf, false, false, true, "info", () -> done[0] = true);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PDFViewerActivity.class.getName(), started.getComponent().getClassName());
        // The intent's data carries the file's path unchanged.
        assertEquals("/sdcard/Download/report.pdf", started.getData().getPath());
        assertTrue(done[0]);

        // These opens pass no callback and check only which viewer is started.
        FileOpener.open(activity, file("/sdcard/Documents/letter.docx", 1), true, true, false, "home", null);
        assertEquals(WPSViewerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        FileOpener.open(activity, file("/sdcard/Documents/notes.txt", 4), true, true, false, "home", null);
        assertEquals(WPSViewerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        FileOpener.open(activity, file("/sdcard/DCIM/photo.zip", 0), true, true, false, "home", null);
        // No viewer is started for this type, so getNextStartedActivity gives null.
        assertNull(shadowOf(activity).getNextStartedActivity());

        FileListManager manager = FileListManager.getInstance(activity);
        // Up to 2000 × 10 ms, about 20 seconds, for the recent flag to appear.
        for (int i = 0; i < 2000 && !pdf.isRecent(); i++) {
            Thread.sleep(10);
        }
        assertTrue(pdf.isRecent());
        // The very object that was opened is expected in the manager's list.
        assertTrue(manager.fileList.contains(pdf));
    }
}
