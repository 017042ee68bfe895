/*
 * Exercises ThumbnailStore's static calls in the app cache directory, where page 3 is stored as
 * 3.jpeg. The first save should stay and leave no 3_writing.jpeg behind. A 100 by 100 load reads
 * the 400 by 600 image at a quarter size, and an existence check for a larger size deletes the
 * file.
 */
package lib.android.thumbnail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Page thumbnails kept on disk beside a document: saved once, read back downsampled, too small ones dropped. */
@RunWith(RobolectricTestRunner.class)
public class ThumbnailStoreTest {

    @Test
    public void savesAPageThumbnailOnceAndReadsItBackDownsampled() {
        String dir = RuntimeEnvironment.getApplication().getCacheDir().getPath();
        assertNull(ThumbnailStore.loadThumbnail(3, 100, 100, dir));

        ThumbnailStore.saveThumbnail(dir, 3, Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888));
        // A save for a page that is already stored does not replace it: the 300 by 300 check below
        // holds only for the 400 by 600 image, since 40 by 60 is smaller in both sides.
        ThumbnailStore.saveThumbnail(dir, 3, Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888));
        assertTrue(new File(dir, "3.jpeg").exists());
        assertFalse(new File(dir, "3_writing.jpeg").exists());

        assertTrue(ThumbnailStore.hasCachedThumbnail(3, 300, 300, dir));
        Bitmap read = ThumbnailStore.loadThumbnail(3, 100, 100, dir);
        // The 400 by 600 image comes back divided by 4 in both sides, 100 by 150, so the 2:3
        // proportions are kept rather than squeezed into the 100 by 100 request.
        assertEquals(100, read.getWidth());
        assertEquals(150, read.getHeight());

        // A stored thumbnail smaller than asked in both sides is dropped, to be made again.
        assertFalse(ThumbnailStore.hasCachedThumbnail(3, 500, 700, dir));
        assertFalse(new File(dir, "3.jpeg").exists());
    }
}
