/*
 * Deferred refresh of the edit-more sheet, run only while the activity is neither finishing nor
 * destroyed. It sets the sheet's auto-show flags for font and size info, refreshes the sheet's
 * views, then passes it the font colours of the current text selection together with the
 * activity's font colour. Finally it requests a new layout of the page list view. The flags are
 * applied before refreshViews runs.
 */
package lib.android.wps.viewer;

import com.google.android.spw.system.beans.pagelist.APageListView;

import java.util.List;

import lib.android.wps.viewer.dialog.WpsEditMoreSheetView;
import lib.android.wps.viewer.scroll.WPSViewerScrollHandleInter;

public final class UpdateMoreSheetRunnable implements Runnable {
    public final BaseViewerActivity activity;
    public final boolean needFontInfo;
    public final boolean needSizeInfo;
    public final WpsEditMoreSheetView sheet;

    public UpdateMoreSheetRunnable(BaseViewerActivity baseViewerActivity, WpsEditMoreSheetView wpsEditMoreSheetView, boolean needFontInfo, boolean needSizeInfo) {
        this.activity = baseViewerActivity;
        this.sheet = wpsEditMoreSheetView;
        this.needFontInfo = needFontInfo;
        this.needSizeInfo = needSizeInfo;
    }

    @Override
    public final void run() {
        APageListView listView;
        int flag = BaseViewerActivity.CLASS_FLAG;
        BaseViewerActivity baseViewerActivity = this.activity;
        // Returns before touching any view once the activity is finishing or destroyed.
        if (baseViewerActivity.isFinishing() || baseViewerActivity.isDestroyed()) {
            return;
        }
        WpsEditMoreSheetView wpsEditMoreSheetView = this.sheet;
        if (wpsEditMoreSheetView != null) {
            wpsEditMoreSheetView.setNeedAutoShowFontInfo(this.needFontInfo);
        }
        if (wpsEditMoreSheetView != null) {
            wpsEditMoreSheetView.setNeedAutoShowSizeInfo(this.needSizeInfo);
        }
        if (wpsEditMoreSheetView != null) {
            wpsEditMoreSheetView.refreshViews();
        }
        if (wpsEditMoreSheetView != null) {
            WPSViewerScrollHandleInter wPSViewerScrollHandleInter = baseViewerActivity.scrollHandle;
            // The selection colours are null when there is no scroll handle or list view;
            // updateFontColors still runs with that null.
            List<Integer> list = (wPSViewerScrollHandleInter == null || (listView = wPSViewerScrollHandleInter.getListView()) == null) ? null : listView.getSelectTextFontColors();
            wpsEditMoreSheetView.updateFontColors(list, baseViewerActivity.getFontColor());
        }
        // The layout request runs even when the sheet is null.
        WPSViewerScrollHandleInter wPSViewerScrollHandleInter2 = baseViewerActivity.scrollHandle;
        if (wPSViewerScrollHandleInter2 != null) {
            APageListView listView2 = wPSViewerScrollHandleInter2.getListView();
            if (listView2 != null) {
                listView2.requestLayout();
            }
        }
    }
}
