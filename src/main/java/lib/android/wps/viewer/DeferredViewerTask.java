/*
 * Runnable whose kind picks one of two deferred jobs on the viewer activity, and both are skipped
 * once the activity is no longer alive. Kind 0 tells the edit-mode handler that the keyboard is
 * off and closes the shared popup state if it is showing. Any other kind refreshes the layout.
 */
package lib.android.wps.viewer;

import android.view.View;

import app.dispatch2.DispatchTask3;

import lib.android.wps.viewer.scroll.WPSViewerScrollHandleInter;

import reader.ReaderState;

public final class DeferredViewerTask implements Runnable {

    public final int kind;
    public final BaseWPSViewerActivity activity;

    public DeferredViewerTask(BaseWPSViewerActivity baseWPSViewerActivity, int kind) {
        this.kind = kind;
        this.activity = baseWPSViewerActivity;
    }

    @Override
    public final void run() {
        BaseWPSViewerActivity context = this.activity;
        switch (kind) {
            case 0: {
                if (context.isAlive()) {
                    context.editModeHandler.onKeyboardToggled(false);
                    ReaderState state = ReaderState.ListStateHolder.INSTANCE;
                    if (state.isShowing()) {
                        // The mode is captured before dismiss, so the check below tests the mode
                        // the popup was showing in.
                        int oldMode = state.mode;
                        state.dismiss();
                        if (oldMode == 2) {
                            WPSViewerScrollHandleInter scrollHandler = context.scrollHandle;
                            View listView = scrollHandler != null ? scrollHandler.getListView() : null;
                            if (listView != null) {
                                // Posting queues DispatchTask3 with code 22 to run later on the
                                // list view's UI thread, not inside this run.
                                listView.post(new DispatchTask3(context, 22));
                            }
                        }
                    }
                }
                break;
            }
            default: {
                if (context.isAlive()) {
                    context.updateLayout();
                }
                break;
            }
        }
    }
}
