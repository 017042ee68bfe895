/*
 * Finishes a save-then-jump step. It applies the save result from the holder to the activity, logs
 * a "view" analytics event that depends on whether the result is the "more" case, and turns
 * single-click back on for the scroll handle. It then moves the reader to the requested page. The
 * scroll handle and reader view are each skipped when they are null.
 */
package lib.android.pdfeditor.viewer;

import analytics.Tracker;
import lib.android.pdfeditor.ReaderView;
import lib.android.pdfeditor.scroll.ZjScrollHandle;
import app.analytics2.AnalyticsManager;

public final class PageNavigationRunnable implements Runnable {

    public final PDFPreviewActivity.SaveResultHolder holder;

    public final int pageNumber;

    public PageNavigationRunnable(int pageNumber, PDFPreviewActivity.SaveResultHolder holder) {
        this.holder = holder;
        this.pageNumber = pageNumber;
    }

    @Override
    public final void run() {
        PDFPreviewActivity.SaveResultHolder result = this.holder;
        PDFPreviewActivity activity = result.activity;
        // The Boolean is unboxed by the if below, so a null isMore throws there.
        Boolean isMore = result.isMore;
        activity.applySaveResult(isMore);
        if (isMore) {
            AnalyticsManager.getInstance().getFireAnalytics();
            Tracker.logEvent(this.holder.activity, "view", "view_page_done_more_pdf");
        } else {
            AnalyticsManager.getInstance().getFireAnalytics();
            Tracker.logEvent(this.holder.activity, "view", "view_page_done_page_pdf");
        }

        ZjScrollHandle handle = this.holder.activity.scrollHandle;
        if (handle != null) {
            handle.setSingClick(true);
        }

        ReaderView readerView = this.holder.activity.readerView;
        if (readerView != null) {
            // pageNumber is 1-based and the display index is 0-based, so page 5 becomes index 4.
            readerView.setDisplayedViewIndex(this.pageNumber - 1);
        }
    }
}
