/*
 * Drives the image viewer's pager adapter with a one-item list and waits on Glide by polling the
 * Image's finished flag. A file written to the cache directory ends loaded, with failed false and
 * a drawable on the page's photo view. A path with no file behind it ends failed, and the page's
 * container is hidden.
 */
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

import javax.imageio.ImageIO;

import model.Image;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The image viewer's pages load their pictures through Glide, and tell a picture that fails to load. */
@RunWith(RobolectricTestRunner.class)
public class PhotoPagerAdapterTest {

    /**
     * Set up once per test instance, giving the views a context and the tests a cache directory.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private PhotoPagerAdapter.PhotoViewHolder bind(Image image) throws InterruptedException {
        ArrayList<Image> items = new ArrayList<>();
        items.add(image);
        // Only the list is needed for these binds; the other two arguments are left null.
        PhotoPagerAdapter adapter = new PhotoPagerAdapter(items, null, null);
        FrameLayout parent = new FrameLayout(activity);
        PhotoPagerAdapter.PhotoViewHolder holder =
                (PhotoPagerAdapter.PhotoViewHolder) adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, 0);
        // Up to 800 rounds of main-looper idling and 25 ms sleeps, about 20 seconds, until
        // finished is set; both tests rely on it being set whether the load worked or not.
        for (int i = 0; i < 800 && !image.finished; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        // Failing here means neither outcome came within the bound.
        assertTrue(image.finished);
        return holder;
    }

    @Test
    public void aPictureOnDiskIsLoadedIntoItsPage() throws Exception {
        File file = new File(activity.getCacheDir(), "photo.png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
        Image image = new Image();
        image.path = file.getAbsolutePath();

        PhotoPagerAdapter.PhotoViewHolder holder = bind(image);
        assertFalse(image.failed);
        assertNotNull(holder.getPhotoView().getDrawable());
    }

    @Test
    public void aPictureThatIsGoneFailsAndHidesItsPage() throws Exception {
        Image image = new Image();
        image.width = 40;
        image.height = 30;
        image.path = new File(activity.getCacheDir(), "gone.png").getAbsolutePath();

        PhotoPagerAdapter.PhotoViewHolder holder = bind(image);
        assertTrue(image.failed);
        assertEquals(View.GONE, holder.getContainer().getVisibility());
    }
}
