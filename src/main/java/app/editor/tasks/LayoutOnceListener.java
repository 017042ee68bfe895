/*
 * Runs the tools view's gradient-visibility update after a layout pass, and detaches itself from
 * the horizontal scroll's view-tree observer so that later layouts do not repeat the work.
 */
package app.editor.tasks;

import android.view.ViewTreeObserver;

import lib.android.text.editor.PDFEditTextToolsView;

public final class LayoutOnceListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final PDFEditTextToolsView toolsView;

    public LayoutOnceListener(PDFEditTextToolsView toolsView) {
        this.toolsView = toolsView;
    }

    @Override
    public final void onGlobalLayout() {
        PDFEditTextToolsView view = toolsView;
        // Only the first layout pass is needed.
        try {
            if (view.horizontalScroll != null) view.horizontalScroll.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } catch (Throwable ignored) {}
        // This runs even when the scroll view is null or the removal throws.
        view.updateGradientVisibility();
    }
}
