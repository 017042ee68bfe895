package app.dialog;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import app.callbacks.TaskRunnable;

public final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final View rootView;
    public final ControlViewHolder host;

    public KeyboardVisibilityListener(View rootView, ControlViewHolder host) {
        this.rootView = rootView;
        this.host = host;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        View root = rootView;
        root.getWindowVisibleDisplayFrame(r);
        int screenHeight = root.getRootView().getHeight();
        int heightDiff = screenHeight - r.bottom;
        int threshold = host.getContext().getResources().getDisplayMetrics().heightPixels / 4;
        boolean open = heightDiff > threshold;
        ControlViewHolder host = this.host;
        if (host.getInsetsApplied()) {
            if (host.getBottomInset() != 0 || !open) {
                if (open) {
                    host.setGroupHidden(true);
                    return;
                }
                if (host.getKeyboardPadding() <= 0 && host.getBottomInset() <= 0) return;
                host.setBottomInset(0);
                host.applyBottomInset(0);
                host.setGroupHidden(false);
                View scrollTarget = host.getScrollView();
                if (scrollTarget != null) {
                    scrollTarget.postDelayed(new TaskRunnable(host, 3), 100L);
                }
                return;
            }
        }
        int insetHeight = 0;
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(root);
        if (insets != null) {
            Insets info = insets.getInsets(7);
            if (info == null || (insetHeight = info.bottom) < 0) {
                insetHeight = 0;
            }
        }
        int sub = heightDiff - insetHeight;
        int resultOffset = 0;
        if (open) {
            resultOffset = sub < 0 ? 0 : sub;
        }
        host.applyBottomInset(resultOffset);
    }
}
