/*
 * Stores a page size for the holder's index in the host repository, then reads back the page info
 * the repository holds for that index. Its display size and scale go to the page view, and its raw
 * width and height go to the preview activity's thumbnail view. The read happens after
 * setPageSize, so both receive the info as it stands after this size is stored.
 */
package lib.android.pdfeditor;

import android.graphics.PointF;

import lib.android.pdfeditor.viewer.PDFPreviewActivity;
import lib.android.thumbnail.TPageFitPolicy;
import lib.android.thumbnail.ThumbnailView;

// Applies a measured page size to the page view and to the thumbnail list
public final class ThumbnailUpdateRunnable implements Runnable {
    public final PageHolder holder;
    public final PointF point;

    public ThumbnailUpdateRunnable(PageHolder holder, PointF point) {
        this.holder = holder;
        this.point = point;
    }

    @Override
    public final void run() {
        PointF pointSize = point;
        PageHolder pageHolder = holder;
        PageRepository repository = PDFPageAdapter.getHost(pageHolder.adapter).getRepository();
        int index = pageHolder.index;
        repository.setPageSize(index, pointSize);
        final pagesize.PageInfo pageInfo = PDFPageAdapter.getHost(pageHolder.adapter)
                .getRepository().pageInfos.get(index);
        PDFPageView pageView = pageHolder.pageView;
        // The holder's view may be showing another page by now, so only a view still on this index
        // is updated. It is flagged selected when the index matches the holder's selected index.
        if (pageView.getPage() == index) {
            pageView.setPage(index, new PointF(pageInfo.displayWidth, pageInfo.displayHeight), pageInfo.scale, index == pageHolder.selectedIndex);
        }

        if (PDFPageAdapter.getThumbnailCallback(pageHolder.adapter) != null) {
            preview.ThumbnailCallback thumbnailCallback = PDFPageAdapter.getThumbnailCallback(pageHolder.adapter);
            // Sizes are truncated toward zero, so a 595.5 by 842.9 page becomes 595 by 842.
            int pageWidth = (int) pageInfo.width;
            int pageHeight = (int) pageInfo.height;
            int pageNumber = index;
            // The thumbnail callback must be a PDFPreviewActivity.ThumbnailSizeCallback, or this
            // cast fails.
            final PDFPreviewActivity activity = ((PDFPreviewActivity.ThumbnailSizeCallback) thumbnailCallback).activity;
            ThumbnailView thumbnailView = activity.thumbnailView;
            if (thumbnailView != null) {
                // An index at or past the thumbnail page count makes it re-read the count from the
                // PDF core before the size is set, when a core exists.
                if (pageNumber >= thumbnailView.pageCount) {
                    ZjPDFCore pdfCore = activity.pdfCore;
                    if (pdfCore != null) {
                        thumbnailView.setPageCount(pdfCore.countPages());
                    }
                }

                ThumbnailView thumbnailView2 = activity.thumbnailView;
                thumbnailView2.setPageSize(pageNumber, pageWidth, pageHeight);

                // Refresh if the fit policy is TPageFitPolicy.ORIGIN
                if (thumbnailView2.fitPolicy == TPageFitPolicy.ORIGIN) {
                    thumbnailView2.refresh();
                }
            }
        }
    }
}
