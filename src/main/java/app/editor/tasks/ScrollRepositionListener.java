/*
 * Coalesces bursts of scroll-change callbacks into a single posted run of the given task on the
 * tools view's horizontal scroll view.
 */
package app.editor.tasks;

import android.view.ViewTreeObserver;

import app.listener3.CallbackRunnable;
import lib.android.text.editor.PDFEditTextToolsView;

public final class ScrollRepositionListener implements ViewTreeObserver.OnScrollChangedListener {

    public final PDFEditTextToolsView toolsView;
    public final CallbackRunnable scrollTask;

    public ScrollRepositionListener(PDFEditTextToolsView toolsView, CallbackRunnable scrollTask) {
        this.toolsView = toolsView;
        this.scrollTask = scrollTask;
    }

    @Override
    public final void onScrollChanged() {
        PDFEditTextToolsView view = toolsView;
        // Nothing is scheduled while the horizontal scroll view is null.
        if (view.horizontalScroll != null) {
            CallbackRunnable task = scrollTask;
            // Re-post so only the latest scroll position is handled.
            view.horizontalScroll.removeCallbacks(task);
            view.horizontalScroll.post(task);
        }
    }
}
