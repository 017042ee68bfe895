/*
 * Binds the picker grid's adapter to real PNG files in the cache directory and waits on Glide by
 * polling. The helper shown binds row 0 and keeps running the main looper until ivFoxImage is
 * hidden. It then unwraps a crossfade's TransitionDrawable to reach the loaded bitmap. One test
 * shows the bitmap is reused for an unchanged file and replaced once the file's content and
 * modification time change. The other shows that a selected picture whose file is missing leaves
 * ImageStore's shared selection at bind time, with the later picks renumbered, and is then marked
 * failed.
 */
package app.docx.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.widget.FrameLayout;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import app.files2.ImageStore;
import app.reader.ui.DocumentListViewModel;
import model.Image;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The image picker's grid loads each picture's thumbnail through Glide. */
@RunWith(RobolectricTestRunner.class)
public class DocumentAdapterTest {

    /** Binds the grid's one row and waits for its thumbnail; returns the picture shown. */
    private static Bitmap shown(DocumentAdapter adapter, DocumentAdapter.DocumentViewHolder holder) throws Exception {
        adapter.onBindViewHolder(holder, 0);
        // Up to 800 rounds of 25 ms, about 20 seconds in all. Each round runs posted main-thread
        // work and then sleeps so Glide's background decoding can progress.
        for (int i = 0; i < 800 && holder.getBinding().ivFoxImage.getVisibility() != View.GONE; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        // This fails if the load did not end within the bound.
        assertEquals(View.GONE, holder.getBinding().ivFoxImage.getVisibility());
        Drawable drawable = holder.getBinding().ivDoucment.getDrawable();
        // With a crossfade the view holds a TransitionDrawable whose layer 1 is the picture it
        // fades to.
        if (drawable instanceof TransitionDrawable) {
            drawable = ((TransitionDrawable) drawable).getDrawable(1);
        }
        return ((BitmapDrawable) drawable).getBitmap();
    }

    @Test
    public void eachPictureInTheGridGetsItsThumbnailAndAnEditedOneANewOne() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File file = new File(activity.getCacheDir(), "picked.png");
        // A 60×40 PNG; the width and height set on the Image match the file.
        ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png", file);
        Image image = new Image();
        image.path = file.getAbsolutePath();
        image.width = 60;
        image.height = 40;

        DocumentAdapter adapter = new DocumentAdapter(new DocumentListViewModel(), true);
        adapter.setLoading(false);
        adapter.getDocuments().add(image);
        DocumentAdapter.DocumentViewHolder holder =
                (DocumentAdapter.DocumentViewHolder) adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        Bitmap first = shown(adapter, holder);
        assertFalse(image.failed);
        assertNotNull(first);

        // The thumbnail is kept under the file's modification time: the same file comes from the
        // cache, an edited one is read again.
        assertSame(first, shown(adapter, holder));
        // Rewriting the file at 40×60 and moving its modification time 10 seconds later gives the
        // thumbnail a new key. The result of setLastModified is checked, because without a changed
        // time the key would stay the same.
        ImageIO.write(new BufferedImage(40, 60, BufferedImage.TYPE_INT_RGB), "png", file);
        assertTrue(file.setLastModified(file.lastModified() + 10_000));
        // A different bitmap instance shows the edited file was decoded again rather than served
        // from the cache.
        assertNotSame(first, shown(adapter, holder));
    }

    @Test
    public void aPickedPictureWhoseFileIsGoneLeavesTheSelectionAndTheOthersCloseUp() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Image gone = new Image();
        // gone.png is never written, so its load can only fail.
        gone.path = new File(activity.getCacheDir(), "gone.png").getAbsolutePath();
        Image kept = new Image();
        kept.path = new File(activity.getCacheDir(), "kept.png").getAbsolutePath();
        ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png", new File(kept.path));
        for (Image image : List.of(gone, kept)) {
            image.width = 60;
            image.height = 40;
            // Both start picked, numbered 1 and 2 in the shared selection.
            image.isSelected = true;
        }
        gone.position = 1;
        kept.position = 2;
        // A fresh copy of the list is set on the shared LiveData, and the check after the bind
        // reads it back.
        ImageStore.INSTANCE.getSelectedImages().setValue(new ArrayList<>(List.of(gone, kept)));

        DocumentAdapter adapter = new DocumentAdapter(new DocumentListViewModel(), true);
        adapter.setLoading(false);
        adapter.getDocuments().add(gone);
        DocumentAdapter.DocumentViewHolder holder =
                (DocumentAdapter.DocumentViewHolder) adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        // Binding alone already checks the file: the missing one leaves the selection before any
        // load is awaited, and kept moves from position 2 to 1.
        adapter.onBindViewHolder(holder, 0);
        assertEquals(List.of(kept), ImageStore.INSTANCE.getSelectedImages().getValue());
        assertFalse(gone.isSelected);
        assertEquals(1, kept.position);
        // Polls with the same bound as shown until Glide marks gone as failed.
        for (int i = 0; i < 800 && !gone.failed; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        assertTrue(gone.failed);
        // A failed load also hides ivFoxImage.
        assertEquals(View.GONE, holder.getBinding().ivFoxImage.getVisibility());
        // The selection lives in a singleton, so it is cleared here for the tests that follow.
        ImageStore.INSTANCE.clearSelection();
    }
}
