/*
 * Runnable that, when run, does one of two redraw jobs on the viewer activity. Kind 0 refreshes
 * the activity layout. Any other kind invalidates the page list view so that it redraws, but only
 * while the activity is alive.
 */
package lib.android.wps.viewer;

import android.view.View;

import lib.android.wps.viewer.scroll.WPSViewerScrollHandleInter;

public final class DeferredRedrawTask implements Runnable {

    public final int kind;
    public final BaseWPSViewerActivity activity;

    public DeferredRedrawTask(BaseWPSViewerActivity baseWPSViewerActivity, int kind) {
        this.kind = kind;
        this.activity = baseWPSViewerActivity;
    }

    @Override
    public final void run() {
        BaseWPSViewerActivity context = this.activity;
        switch (kind) {
            case 0: {
                context.updateLayout();
                break;
            }
            default: {
                // The alive check and the null checks on the scroll handle and its list view let a
                // late run end quietly once the activity or its views are gone.
                if (context.isAlive()) {
                    WPSViewerScrollHandleInter scrollHandler = context.scrollHandle;
                    View listView = scrollHandler != null ? scrollHandler.getListView() : null;
                    if (listView != null) {
                        listView.invalidate();
                    }
                }
                break;
            }
        }
    }
}
