package app.view2;

import android.view.View;
import android.view.WindowInsets;

/**
 * Replaces the system window insets with the view's own left, top, right and bottom.
 */
public final class WindowInsetsListener implements View.OnApplyWindowInsetsListener {
    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        // Replaces the system window insets with the view's bounds and consumes them
        var insets = windowInsets.replaceSystemWindowInsets(
                view.getLeft(), view.getTop(), view.getRight(), view.getBottom());

        // The returned insets are consumed, so views further down receive no system window insets.
        insets = insets.consumeSystemWindowInsets();
        return insets;
    }
}
