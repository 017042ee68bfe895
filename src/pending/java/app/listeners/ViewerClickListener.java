/*
 * Click handler whose kind selects the action: kind 0 clears the search in a PDFPreviewActivity,
 * and any other kind hides the viewer bars of a BaseViewerActivity, or only leaves full screen if
 * it is active. The stored activity is cast per kind without checks, so it must be of the matching
 * type.
 */
package app.listeners;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.spw.system.beans.pagelist.APageListView;

import app.base.BaseActivity;
import app.text.FontManager;
import control.PageControl;
import reader.ReaderState;

import lib.android.pdfeditor.SearchTask;
import lib.android.pdfeditor.viewer.PDFPreviewActivity;
import lib.android.wps.viewer.BaseViewerActivity;
import lib.android.wps.viewer.scroll.WPSViewerScrollHandleInter;

public final class ViewerClickListener implements View.OnClickListener {

    public final BaseActivity viewerActivity;
    public final int kind;

    public ViewerClickListener(BaseActivity baseActivity, int i) {
        this.kind = i;
        this.viewerActivity = baseActivity;
    }

    @Override 
    public final void onClick(View view) {
        BaseActivity baseActivity = this.viewerActivity;
        switch (this.kind) {
            case 0:
                PDFPreviewActivity pDFPreviewActivity = (PDFPreviewActivity) baseActivity;
                // The direction flags, the cursor and searchStarted are reset even when the box is
                // already empty, and only after that does the early return apply.
                pDFPreviewActivity.searchBackward = false;
                pDFPreviewActivity.searchForward = false;
                PDFPreviewActivity.SearchCursor.active = false;
                pDFPreviewActivity.searchStarted = false;
                if (TextUtils.isEmpty(pDFPreviewActivity.searchInput.getText().toString())) {
                    return;
                }
                // With text present, the box index goes back to 0, the text is cleared and any
                // existing search task is stopped.
                pDFPreviewActivity.searchBoxIndex = 0L;
                pDFPreviewActivity.searchInput.setText("");
                SearchTask pDFSearchAsyncTask = pDFPreviewActivity.searchTask;
                if (pDFSearchAsyncTask != null) {
                    pDFSearchAsyncTask.stop();
                    return;
                }
                return;
            default:
                int i = BaseViewerActivity.CLASS_FLAG;
                ReaderState.ListStateHolder.INSTANCE.setInteracted(true);
                BaseViewerActivity baseViewerActivity = (BaseViewerActivity) baseActivity;
                // In full screen the tap only leaves full screen, and none of the bars are
                // touched.
                if (baseViewerActivity.inFullScreen) {
                    baseViewerActivity.exitFullScreen();
                    return;
                }
                // Otherwise a reset is flagged, the font style flags are reset, and the top,
                // bottom, search and side bars are hidden in that order.
                baseViewerActivity.resetRequested = true;
                FontManager.getInstance().resetStyleFlags();
                baseViewerActivity.hideTopBar();
                baseViewerActivity.hideBottomBar();
                baseViewerActivity.hideSearchBar();
                baseViewerActivity.hideSideBar();
                // The final dispatch needs the scroll handle, its list view and that view's field
                // j all to be non-null, with j cast to PageControl; any missing one ends the click
                // without a dispatch.
                WPSViewerScrollHandleInter wpsScrollHandler = baseViewerActivity.scrollHandle;
                if (wpsScrollHandler != null) {
                    APageListView listView = wpsScrollHandler.getListView();
                    if (listView != null) {
                        FrameLayout frameLayout2 = listView.j;
                        if (frameLayout2 != null) {
                            ((PageControl) frameLayout2).dispatch(listView, null, null, -1.0f, -1.0f, (byte) 17, -1.0f);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }

}
