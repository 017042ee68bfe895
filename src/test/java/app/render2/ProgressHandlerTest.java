/*
 * Checks that opening a document with the out-of-memory setting on reports progress from 0.01 up
 * to about 0.3 and then fails once with an OutOfMemoryError. The test sets the flag on the
 * AppConfig instance and opens a path through FileOpener. Its callback records each progress value
 * and each error. It then drains the main looper before checking what was recorded.
 */
package app.render2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.config.AppConfig;

/** The opener's handler steps its progress on while the document is written, and ends it in the error that a setting asks for. */
@RunWith(RobolectricTestRunner.class)
public class ProgressHandlerTest {

    @Test
    public void withTheNoMemorySettingAnOpenStepsToAThirdAndEndsInAnOutOfMemoryError() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppConfig config = AppConfig.getInstance(activity);
        // Turned back off in the finally block, so an assertion or exception here cannot leave
        // later tests opening with the flag still set.
        config.word2PdfNoEnoughMemory = true;
        List<Float> progress = new ArrayList<>();
        List<Throwable> errors = new ArrayList<>();
        try {
            FileOpener opener = new FileOpener(activity, activity.getCacheDir().getPath(), true, true, new FileOpenCallback() {
                @Override public void onProgressChanged(Float value, boolean show) { progress.add(value); }
                @Override public void onStarted(boolean isonline) { }
                @Override public void onError(boolean verbose, Throwable error) { errors.add(error); }
                @Override public void onStatus(String path, boolean online) { }
                @Override public void onViewerClosed(boolean keepOpen) { }
            });
            opener.open("/sdcard/Documents/report.docx");
            // Advances the main looper's clock by ten seconds and runs the tasks that fall due in
            // that span, so the progress steps and the error reach the callback before the checks.
            ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        } finally {
            config.word2PdfNoEnoughMemory = false;
        }
        assertEquals(1, errors.size());
        assertTrue(errors.get(0) instanceof OutOfMemoryError);
        assertEquals(0.01f, progress.get(0), 0.001f);
        // The tolerance of 0.011 accepts a last value anywhere from 0.289 to 0.311.
        assertEquals(0.3f, progress.get(progress.size() - 1), 0.011f);
    }
}
