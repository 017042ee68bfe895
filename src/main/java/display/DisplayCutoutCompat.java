/*
 * A static helper that only writes a field of the attributes passed in; nothing here hands them to
 * a window.
 */
package display;

import android.view.WindowManager;

/** Where a full-screen page may draw beside a display cutout (Android 9 and later). */
public final class DisplayCutoutCompat {

    private DisplayCutoutCompat() {
    }

    /** Portrait: the page runs into the cutout on the short edges. */
    public static void applyPortrait(WindowManager.LayoutParams attrs) {
        attrs.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }
}
