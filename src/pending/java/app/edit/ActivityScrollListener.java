/*
 * Reacts to scroll offset changes by moving a PageViewer and, while editing, restoring the viewer
 * activity's layout and refreshing its page list. Once the cancelled flag is set, each callback
 * returns at once. The page viewer path invalidates pages for small moves while the shared
 * ScrollTracker is active, then scrolls to the new offset. The activity path prepares ReaderState,
 * and for forced updates to a non-negative offset while editing it drops edit focus, resets a
 * resized view to its stored height and refreshes the list.
 */
package app.edit;

import android.view.View;
import android.view.ViewGroup;

import app.config.AdConfigReset;
import app.reader.ReaderState;
import app.registry.ConfigRegistry;

import com.google.android.spw.system.ScrollHandle;
import com.google.android.spw.system.beans.pagelist.APageListView;

import lib.android.wps.viewer.BaseWPSViewerActivity;
import lib.android.wps.viewer.BaseWPSViewerActivity$setViewer$1$b;
import lib.android.wps.viewer.scroll.WPSViewerScrollHandleInter;

public final class ActivityScrollListener implements ScrollListener {

    @Override
    public final void onScrollChanged(final long oldOffset, final long newOffset, final boolean forced) {
        if (this.cancelled) {
            return;
        }
        if (this.pageViewer != null) {
            final ScrollTracker instance = ScrollTracker.getInstance();
            // Small moves while tracking is active also refresh the pages.
            boolean sync;
            // Only a nonzero jump smaller than 100 qualifies. A move from 40 to 90 while active
            // syncs, but a move from 40 to 140 does not.
            if (instance.active && Math.abs(newOffset - oldOffset) > 0L && Math.abs(newOffset - oldOffset) < 100L) {
                sync = true;
            } else {
                sync = false;
            }
            final AdConfigReset adConfig = ConfigRegistry.adConfig;
            if (sync) {
                this.pageViewer.invalidatePages();
            }
            // Scrolling happens on every uncancelled callback that has a viewer, after any
            // invalidation.
            this.pageViewer.scrollToOffset(newOffset);
        }
        final BaseWPSViewerActivity$setViewer$1$b callback = this.viewerCallback;
        if (callback != null) {
            final BaseWPSViewerActivity activity = callback.val$a;
            // ReaderState is prepared outside edit mode, or in edit mode when it is not yet ready.
            if (!activity.isEditMode() || !ReaderState.Holder.INSTANCE.isReady()) {
                ReaderState.Holder.INSTANCE.prepare();
            }
            // The layout reset below runs only for forced callbacks with a non-negative offset
            // while the activity is editing.
            if (newOffset >= 0L && forced && activity.isEditing()) {
                if (activity.hasEditFocus()) {
                    activity.getEditView().clearFocus();
                }
                final Number height = activity.originalHeight;
                APageListView listView = null;
                // Without a stored original height the view keeps its size, but the list is still
                // refreshed further down.
                if (height != null) {
                    final int value = height.intValue();
                    final View target = activity.resizableView;
                    ViewGroup.LayoutParams layoutParams;
                    if (target != null) {
                        layoutParams = target.getLayoutParams();
                    } else {
                        layoutParams = null;
                    }
                    if (layoutParams != null) {
                        layoutParams.height = value;
                        // resizableView is read again before each call, so a null at either point
                        // skips only that call.
                        if (activity.resizableView != null) {
                            activity.resizableView.setLayoutParams(layoutParams);
                        }
                        if (activity.resizableView != null) {
                            activity.resizableView.requestLayout();
                        }
                    }
                }
                final ScrollHandle handle = callback.val$b.handle;
                // With an active scroll handle the list is refreshed even when listRefreshDisabled
                // is set. Otherwise that flag suppresses the refresh.
                if (handle != null ? handle.active : false) {
                    final WPSViewerScrollHandleInter scrollHandle = activity.scrollHandle;
                    activity.refreshListView(scrollHandle != null ? scrollHandle.getListView() : listView, false);
                } else {
                    final WPSViewerScrollHandleInter scrollHandle = activity.scrollHandle;
                    if (scrollHandle != null) {
                        listView = scrollHandle.getListView();
                    }
                    if (!activity.listRefreshDisabled) {
                        activity.refreshListView(listView, false);
                    }
                }
            }
        }
    }

    /**
     * Volatile, so a cancel set on another thread is seen by the next callback.
     */
    public volatile boolean cancelled;
    public BaseWPSViewerActivity$setViewer$1$b viewerCallback;
    public PageViewer pageViewer;
}
