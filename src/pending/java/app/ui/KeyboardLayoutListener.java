package app.ui;

import app.tasks.DispatchRunnable;

import android.view.ViewTreeObserver;

/**
 * Detects the soft keyboard by how much of the root view the visible window frame covers.
 */
public final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ActivityHost owner;
    public final int threshold;

    public KeyboardLayoutListener(ActivityHost owner, int threshold) {
        this.owner = owner;
        this.threshold = threshold;
    }

    public final @Override void onGlobalLayout() {
        try {
            ActivityHost host = owner;
            android.view.View viewport = host.rootView;
            if (viewport == null) {
                return;
            }
            android.graphics.Rect r = new android.graphics.Rect();
            viewport.getWindowVisibleDisplayFrame(r);
            // Hidden height below the visible frame, e.g. height 2000 with frame bottom 1200 gives
            // 800, counted as a shown keyboard once it exceeds threshold.
            int offset = (viewport.getHeight() - r.bottom);
            if (offset > threshold) {
                // Dispatches only on the hidden-to-shown change, not on every layout pass while
                // the keyboard stays up.
                if (!host.keyboardShown) {
                    host.keyboardShown = true;
                    android.view.View focused = host.focusedView;
                    if (focused != null) {
                        focused.postDelayed(new DispatchRunnable(11, host, focused), 0);
                    }
                }
            }else{
                host.keyboardShown = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
