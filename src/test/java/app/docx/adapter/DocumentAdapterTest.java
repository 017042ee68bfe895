package app.docx.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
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

    @Test
    public void eachPictureInTheGridGetsItsThumbnail() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File file = new File(activity.getCacheDir(), "picked.png");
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
        adapter.onBindViewHolder(holder, 0);
        for (int i = 0; i < 800 && holder.getBinding().ivFoxImage.getVisibility() != View.GONE; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        assertEquals(View.GONE, holder.getBinding().ivFoxImage.getVisibility());
        assertFalse(image.failed);
        assertNotNull(holder.getBinding().ivDoucment.getDrawable());
    }
    @Test
    public void aPickedPictureWhoseFileIsGoneLeavesTheSelectionAndTheOthersCloseUp() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Image gone = new Image();
        gone.path = new File(activity.getCacheDir(), "gone.png").getAbsolutePath();
        Image kept = new Image();
        kept.path = new File(activity.getCacheDir(), "kept.png").getAbsolutePath();
        ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png", new File(kept.path));
        for (Image image : List.of(gone, kept)) {
            image.width = 60;
            image.height = 40;
            image.isSelected = true;
        }
        gone.position = 1;
        kept.position = 2;
        ImageStore.INSTANCE.getSelectedImages().setValue(new ArrayList<>(List.of(gone, kept)));

        DocumentAdapter adapter = new DocumentAdapter(new DocumentListViewModel(), true);
        adapter.setLoading(false);
        adapter.getDocuments().add(gone);
        DocumentAdapter.DocumentViewHolder holder =
                (DocumentAdapter.DocumentViewHolder) adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 0);
        assertEquals(List.of(kept), ImageStore.INSTANCE.getSelectedImages().getValue());
        assertFalse(gone.isSelected);
        assertEquals(1, kept.position);
        for (int i = 0; i < 800 && !gone.failed; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        assertTrue(gone.failed);
        assertEquals(View.GONE, holder.getBinding().ivFoxImage.getVisibility());
        ImageStore.INSTANCE.clearSelection();
    }
}
