/*
 * Turns the scroll-change events of the horizontal scroll view into posted runs of the given task
 * on that view.
 */
package lib.android.wps.viewer;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;

import app.editor.tasks.DispatchRunnable;

public final class ScrollChangeListener implements ViewTreeObserver.OnScrollChangedListener {
    public final HorizontalScrollView view;
    public final DispatchRunnable scrollTask;

    public ScrollChangeListener(HorizontalScrollView horizontalScrollView, DispatchRunnable dispatchRunnable) {
        this.view = horizontalScrollView;
        this.scrollTask = dispatchRunnable;
    }

    @Override
    public final void onScrollChanged() {
        View view = this.view;
        DispatchRunnable dispatchRunnable = scrollTask;
        // Removing any pending copy before posting means a burst of scroll events leaves only one
        // run in the queue, and it runs after the current events are handled.
        view.removeCallbacks(dispatchRunnable);
        view.post(dispatchRunnable);
    }

}
