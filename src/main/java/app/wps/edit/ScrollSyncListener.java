/*
 * Scroll listener that reschedules a sync task on the menu's toolScroll view each time scrolling
 * changes. At most one copy stays queued, so a burst of scroll events handled before the queue
 * drains runs the task once.
 */
package app.wps.edit;

import android.view.View;
import android.view.ViewTreeObserver;

import lib.android.wps.viewer.widget.WpsBottomEditMenuView;
import app.settings.DispatchingRunnable;

public final class ScrollSyncListener implements ViewTreeObserver.OnScrollChangedListener {
    public final WpsBottomEditMenuView menuView;
    public final DispatchingRunnable syncTask;
    public ScrollSyncListener(WpsBottomEditMenuView view, DispatchingRunnable task) {
        this.menuView = view;
        this.syncTask = task;
    }
    @Override
    public final void onScrollChanged() {
        WpsBottomEditMenuView menu = this.menuView;
        View scroll = menu.toolScroll;
        // While toolScroll is null, scroll changes are dropped, not deferred.
        if (scroll != null) {
            DispatchingRunnable task = this.syncTask;
            // Replace any pending sync with a fresh one
            scroll.removeCallbacks(task);
            menu.toolScroll.post(task);
        }
    }
}
