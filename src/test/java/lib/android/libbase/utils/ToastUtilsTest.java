/*
 * Shows a custom toast with the message "Saved" and checks its text view, its background view, its
 * gravity and its vertical offset.
 */
package lib.android.libbase.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import word.office.pelrevik.document.docx.reader.R;

/** The app's own toast shows its message on its default background, at its default offset from the bottom. */
@RunWith(RobolectricTestRunner.class)
public class ToastUtilsTest {

    @Test
    public void aCustomToastShowsItsMessageAboveTheBottom() {
        Context context = RuntimeEnvironment.getApplication();
        ToastUtils.showCustomToast(context, "Saved", null, null, -1, false);
        // Idles the main looper for 200 ms so that work the call posted has run before ShadowToast
        // reads the latest toast.
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);

        Toast toast = ShadowToast.getLatestToast();
        assertNotNull(toast);
        assertEquals("Saved", ((TextView) toast.getView().findViewById(R.id.summary)).getText().toString());
        assertNotNull(toast.getView().findViewById(R.id.toast_bg).getBackground());
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, toast.getGravity());
        // The offset is the toast_bottom_offset dimension truncated to whole pixels.
        assertEquals((int) context.getResources().getDimension(R.dimen.toast_bottom_offset), toast.getYOffset());
    }
}
