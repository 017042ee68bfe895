/*
 * Checks the image viewer: given a picture's address in its intent it loads the picture in the
 * document theme, and its orientation button asks for sensor landscape. Opened with no picture, it
 * finishes and starts the home screen instead. The picture is a small PNG written to the cache
 * directory, which is registered as shared storage before the viewer opens.
 */
package word.office.pelrevik.document.docx.reader.ui.viewer.img;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import word.office.pelrevik.document.docx.reader.MainActivity;
import word.office.pelrevik.document.docx.reader.MainActivityTest;
import word.office.pelrevik.document.docx.reader.R;

/** The image viewer, in the document screens' theme, shows the picture it is given, and its orientation button turns the screen. */
@RunWith(RobolectricTestRunner.class)
public class ImageViewerActivityTest {
    /**
     * Destroys every screen the test opened, so the viewer's background load does not run on into
     * the next test.
     */
    @After
    public void destroyOpened() {
        MainActivityTest.destroyOpened();
    }

    @Test
    public void showsThePictureAndTurnsToLandscape() throws Exception {
        // the device's shared storage, which the viewer asks about while it resolves the picture's path
        ShadowEnvironment.addExternalDir(RuntimeEnvironment.getApplication().getCacheDir().getPath());
        // The picture is written under the cache directory registered as shared storage above, so
        // the path the viewer resolves falls inside it.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 4 by 4 pixel bitmap is enough for a picture to decode; the quality of 100 has no
            // effect on PNG, which is lossless.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // the viewer reads the picture's address under a hidden key, which reads as "" in this build
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageViewerActivity.class)
                .putExtra("", Uri.fromFile(picture).toString());
        // setup() runs the whole start of the activity, including the step that starts the
        // picture's load.
        ImageViewerActivity viewer = MainActivityTest.opened(Robolectric.buildActivity(ImageViewerActivity.class, intent)).setup().get();
        // getThemeResId reports the theme the activity was given.
        assertEquals(R.style.DocumentTheme, viewer.getThemeResId());
        // The picture's view is looked up by its raw resource id.
        ImageView photo = viewer.findViewById(0x7f0b058f);
        // The picture arrives asynchronously, so the loop runs the main looper and sleeps for real
        // time, up to 500 rounds of 10 ms, about 5 seconds. It stops as soon as a drawable is set;
        // on a timeout the assertion after it fails.
        for (int i = 0; i < 500 && photo.getDrawable() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertNotNull(photo.getDrawable());

        // The orientation button, also looked up by its raw id.
        viewer.findViewById(0x7f0b013f).performClick();
        // One press asks for sensor landscape, in which the device may show either landscape side.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, viewer.getRequestedOrientation());
    }

    @Test
    public void withoutAPictureGoesBackHome() {
        // Without the picture extra, onCreate finishes the viewer, so create() is enough to see
        // it.
        ImageViewerActivity viewer = MainActivityTest.opened(Robolectric.buildActivity(ImageViewerActivity.class)).create().get();
        assertTrue(viewer.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());
    }
}
