package lib.android.wps.viewer;

import android.view.View;

import com.google.android.spw.system.beans.pagelist.APageListView;

import app.edit.ScrollTracker;

import lib.android.wps.viewer.scroll.WPSViewerScrollHandleInter;

import reader.ReaderState;

public final class ToolbarClickListener implements android.view.View.OnClickListener {

    public final int kind;
    public final BaseWPSViewerActivity activity;

    public ToolbarClickListener(BaseWPSViewerActivity baseWPSViewerActivity, int i) {
        this.kind = i;
        this.activity = baseWPSViewerActivity;
    }

    @Override
    public final void onClick(View view) {
        BaseViewerActivity context = this.activity;
        switch (kind) {
            case 0: {
                int i = BaseWPSViewerActivity.INIT_MARKER;
                ReaderState state = ReaderState.ListStateHolder.INSTANCE;
                state.dismiss();
                context.getClass();
                // A negative offset skips the list call, but the select action is still logged.
                if (ScrollTracker.getInstance().offset >= 0L) {
                    WPSViewerScrollHandleInter layout = context.scrollHandle;
                    APageListView aPageListView = layout != null ? layout.getListView() : null;
                    if (aPageListView != null) {
                        aPageListView.I();
                    }
                }
                context.logAction(40, "select");
                break;
            }
            default: {
                int i2 = BaseWPSViewerActivity.INIT_MARKER;
                context.logAction(38, "more");
                if (context.isMoreMenuShown()) {
                    ReaderState listState = ReaderState.ListStateHolder.INSTANCE;
                    listState.dismiss();
                } else {
                    ReaderState listState2 = ReaderState.ListStateHolder.INSTANCE;
                    // Keep-selection is set before dismiss, so this dismissal runs with the flag
                    // on, unlike the plain dismiss in the other branch.
                    listState2.setKeepSelection(true);
                    listState2.dismiss();
                    WPSViewerScrollHandleInter scrollHandler = context.scrollHandle;
                    APageListView aPageListView2 = scrollHandler != null ? scrollHandler.getListView() : null;
                    // The list view may be null here, and it is passed to attachListView without a
                    // check.
                    context.attachListView(aPageListView2);
                    context.hideProgress();
                    context.showMoreMenu(false, false);
                }
                break;
            }
        }
    }
}
