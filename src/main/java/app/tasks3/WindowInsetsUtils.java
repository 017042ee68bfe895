package app.tasks3;

import android.graphics.Insets;
import android.view.WindowInsets;

/**
 * Static helpers for window insets.
 */
public final class WindowInsetsUtils {


  public static void noOp() {}

  public static Insets getSystemGestureInsets(WindowInsets windowInsets) {
    // Requires API 30 or later, where WindowInsets.Type exists.
    return windowInsets.getInsets(WindowInsets.Type.systemGestures());
  }
}
