/*
 * Static wrappers that pass straight through: one calls setSystemBarsAppearance with value and
 * mask both zero, the other sets insets for a type mask on a builder.
 */
package app.callbacks;

import android.graphics.Insets;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

public final class WindowInsetsHelper {
    public static void resetSystemBarsAppearance(WindowInsetsController controller) {
        controller.setSystemBarsAppearance(0, 0);
    }

    public static void setInsets(WindowInsets.Builder builder, int typeMask, Insets insets) {
        builder.setInsets(typeMask, insets);
    }
}
