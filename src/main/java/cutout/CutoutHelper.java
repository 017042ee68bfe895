/*
 * Lets a window lay out into the cutout on short edges; before Android P the field does not exist,
 * so the params are left unchanged there.
 */
package cutout;

import android.os.Build;
import android.view.WindowManager;

/** Lets a window draw into the display cutout. */
public final class CutoutHelper {
    private CutoutHelper() {
    }

    public static void applyCutoutMode(WindowManager.LayoutParams params) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
    }
}
