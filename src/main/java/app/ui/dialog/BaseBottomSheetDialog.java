/*
 * Fixes the build order of bottom sheets and sizes their window. Expansion is applied in onStart,
 * so it takes effect every time the sheet starts, not only the first time.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Base of the app's bottom sheets. A subclass names its layout, and calls initialize() once its
 * own fields are set: beforeInflate() runs, the layout becomes the sheet's content, then
 * afterInflate() looks up and binds the views. The sheet opens fully expanded unless
 * afterInflate() clears expandFully; getBehavior() is the sheet's behaviour.
 */
public abstract class BaseBottomSheetDialog extends BottomSheetDialog {
    /** When set, the sheet opens expanded and skips the collapsed state. */
    public boolean expandFully = true;

    public BaseBottomSheetDialog(Context context) {
        super(context);
    }

    public abstract int getLayoutId();

    public abstract void beforeInflate();

    public abstract void afterInflate();

    /** Builds the view; calling it again builds it anew. */
    public void initialize() {
        // Runs before inflation, so a subclass can prepare state the layout or afterInflate relies
        // on.
        beforeInflate();
        setContentView(getLayoutId());
        // Runs after setContentView, so its view lookups find the new content.
        afterInflate();
    }

    /** In landscape the sheet is as wide as the screen is high, so it does not stretch across. */
    public void adjustWidthForScreen() {
        android.view.Window window = getWindow();
        android.util.DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        // Portrait leaves the window as it was. For example, a 2400×1080 landscape screen gives a
        // sheet 1080 pixels wide.
        if (window != null && metrics.widthPixels > metrics.heightPixels) {
            window.setLayout(metrics.heightPixels, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /** The sheet spans the screen's width when full is set (portrait), else as adjustWidthForScreen. */
    public void updateWidth(boolean full) {
        if (full) {
            setContainerWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            // In portrait this changes nothing, so a sheet widened earlier stays wide.
            adjustWidthForScreen();
        }
    }

    /** The sheet's window takes this width, in pixels. */
    public void setContainerWidth(int width) {
        Window window = getWindow();
        // Before the window exists, the resize is skipped.
        if (window != null) {
            window.setLayout(width, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The flag is checked on every start, so clearing it later affects the next showing.
        if (this.expandFully) {
            BottomSheetBehavior<?> behavior = getBehavior();
            // With skipCollapsed, dragging down from expanded hides the sheet instead of stopping
            // half open.
            behavior.setSkipCollapsed(true);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
}
