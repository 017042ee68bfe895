/*
 * Puts an album of three empty image files into the shared ImageStore and checks two uses of it.
 * ImgPreviewActivity must open on the picked image with all three paged. A DocumentAdapter row,
 * when clicked, must unpick a picked image. ImageStore is a singleton that outlives each test, so
 * the first test clears its selection at the end and the second leaves it empty through its click.
 */
package word.office.pelrevik.document.docx.reader.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.docx.adapter.DocumentAdapter;
import app.files2.ImageStore;
import app.reader.ui.DocumentListViewModel;
import model.Album;
import model.Image;
import word.office.docxviewer.document.docx.reader.ui.ImgPreviewActivity;
import word.office.pelrevik.document.docx.reader.MainActivityTest;

/** The image picker's grid and its preview of the picked images. */
@RunWith(RobolectricTestRunner.class)
public class ImgSelectActivityTest {
    /** The screens a test opened: destroyed after it, so that no layout listener or background work of theirs outlives it. */
    @org.junit.After
    public void destroyOpened() {
        MainActivityTest.destroyOpened();
    }

    /**
     * Creates 1.jpg to 3.jpg in the cache dir, each as a 10x10 Image in an album whose path is the
     * cache dir.
     */
    private static Album albumOfThree() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Album album = new Album(context.getCacheDir().getPath());
        for (int i = 1; i <= 3; i++) {
            File file = new File(context.getCacheDir(), i + ".jpg");
            // The files are empty; only their paths and the sizes set below are used.
            new FileOutputStream(file).close();
            Image image = new Image();
            image.path = file.getPath();
            image.width = 10;
            image.height = 10;
            album.images.add(image);
        }
        return album;
    }

    @Test
    public void thePreviewOpensAtThePickedImage() throws Exception {
        Album album = albumOfThree();
        Image picked = album.images.get(1);
        picked.isSelected = true;
        picked.position = 1;
        // The preview gets the album and the selection from the store; buildActivity passes it no
        // intent data.
        ImageStore.INSTANCE.getSelectedAlbum().setValue(album);
        ImageStore.INSTANCE.getSelectedImages().setValue(new ArrayList<>(java.util.List.of(picked)));

        ImgPreviewActivity preview = MainActivityTest.opened(Robolectric.buildActivity(ImgPreviewActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        // All three album images are paged, and the pager starts at index 1, the picked one.
        assertEquals(3, preview.getAdapter().getItemCount());
        assertEquals(1, preview.getBinding().viewPager.getCurrentItem());
        assertTrue(preview.getBinding().confirmButton.isEnabled());
        assertEquals(View.VISIBLE, preview.getBinding().share.getVisibility());
        // Cleared so this selection does not reach later tests.
        ImageStore.INSTANCE.clearSelection();
    }

    @Test
    public void tappingAPickedImageInTheGridUnpicksIt() throws Exception {
        Album album = albumOfThree();
        Image picked = album.images.get(0);
        picked.isSelected = true;
        picked.position = 1;
        ImageStore.INSTANCE.getSelectedImages().setValue(new ArrayList<>(java.util.List.of(picked)));

        DocumentAdapter adapter = new DocumentAdapter(new DocumentListViewModel(), false);
        adapter.getDocuments().addAll(album.images);
        adapter.setLoading(false);
        // The plain Activity only supplies a context; opened registers it so that destroyOpened
        // removes it.
        RecyclerView grid = new RecyclerView(MainActivityTest.opened(Robolectric.buildActivity(android.app.Activity.class)).setup().get());
        grid.setLayoutManager(new LinearLayoutManager(grid.getContext()));
        grid.setAdapter(adapter);
        // Measured and laid out by hand at 500x2000 px so the RecyclerView creates its rows
        // without a window; child 0 is then the first image, the picked one.
        grid.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 500, 2000);

        grid.getChildAt(0).performClick();
        // The click clears the image's own flag and removes it from the store's selection, which
        // leaves that selection empty.
        assertFalse(picked.isSelected);
        assertTrue(ImageStore.INSTANCE.getSelectedImages().getValue().isEmpty());
    }
}
