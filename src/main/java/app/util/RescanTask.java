/*
 * Sets one field of WindowManager.LayoutParams. The window applies the change only once the params
 * are handed back to it, for example through setAttributes.
 */
package app.util;

import android.view.WindowManager;

/** The landscape half of the full-screen cutout rule (see display.DisplayCutoutCompat). */
public final class RescanTask {

    private RescanTask() {
    }

    /** Landscape: the page keeps clear of the cutout, which then sits on a long edge. */
    public static void applyLandscape(WindowManager.LayoutParams attrs) {
        attrs.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
    }
}
