/*
 * Supplies page thumbnails for the preview activity. If ThumbnailStore holds one for the page,
 * size and file, the cached bitmap goes to the callback. Otherwise the page is drawn through the
 * PDF core into a new bitmap of the requested size, passed to the callback and then saved to the
 * store. A placeholder page size of 300x400 is replaced by the real page size first, and the page
 * is scaled to cover the thumbnail box and centred. Nothing runs if the activity is finishing, is
 * destroyed or has no core, and exceptions are swallowed, so the callback may never be called.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.text.TextUtils;

import ads.callbacks.CallbackAdapter;

import java.util.Objects;

import lib.android.pdfeditor.ZjPDFCore;
import lib.android.pdfeditor.viewer.PDFPreviewActivity;
import lib.android.thumbnail.TPageFitPolicy;
import lib.android.thumbnail.ThumbnailStore;
import lib.android.thumbnail.ThumbnailView;

import preview.ThumbnailProvider;

public final class PageThumbnailCallback implements ThumbnailProvider {
    public final PDFPreviewActivity activity;

    public PageThumbnailCallback(PDFPreviewActivity pDFPreviewActivity) {
        activity = pDFPreviewActivity;
    }

    @Override
    public final void requestThumbnail(int page, int width, int height, int pageWidth, int pageHeight, CallbackAdapter callback) {
        if (activity.pdfCore != null && !activity.isFinishing() && !activity.isDestroyed()) {
            try {
                // The cache is checked only when a file path is set, because entries are keyed by
                // page, size and path.
                if (!TextUtils.isEmpty(activity.filePath) && ThumbnailStore.hasCachedThumbnail(page, width, height, activity.filePath)) {
                    Bitmap cached = ThumbnailStore.loadThumbnail(page, width, height, activity.filePath);
                    if (cached != null) {
                        cached.getWidth();
                        cached.getHeight();
                        callback.cacheBitmap(cached, page);
                        return;
                    }
                }

                // 300x400 is the placeholder size; replace it with the real page size
                if (pageWidth == 300 && pageHeight == 400) {
                    // The real size is also stored in the core's repository and in the thumbnail
                    // view. The view re-lays itself out only under the ORIGIN fit policy.
                    PointF point = activity.pdfCore.getPageSize(page);
                    activity.pdfCore.getRepository().setPageSize(page, point);
                    ThumbnailView widget = activity.thumbnailView;
                    if (widget != null) {
                        widget.setPageSize(page, (int) point.x, (int) point.y);
                        if (widget.fitPolicy == TPageFitPolicy.ORIGIN) {
                            widget.refreshLayout();
                        }
                    }

                    pageWidth = (int) point.x;
                    pageHeight = (int) point.y;
                }

                // The page is scaled to cover the box. Pages wider than 3:4 are fitted to the
                // height and cropped at the sides; narrower pages are fitted to the width and
                // cropped at top and bottom.
                float aspectRatio = pageWidth * 1.0f / pageHeight;
                float aspectRatioThreshold = 0.75f;

                int x = 0;
                int y = 0;
                int pageWidthParam;
                int pageHeightParam;
                // Example: a 600x400 page has ratio 1.5. For a 150x200 thumbnail it is drawn
                // 300x200, with x = (300 - 150) / 2 = 75.
                if (aspectRatioThreshold < aspectRatio) {
                    pageHeightParam = height;
                    pageWidthParam = (int) (((float) height) * aspectRatio);
                    x = (pageWidthParam - width) / 2;
                } else if (aspectRatioThreshold > aspectRatio) {
                    pageWidthParam = width;
                    pageHeightParam = (int) (((float) width) / aspectRatio);
                    y = (pageHeightParam - height) / 2;
                } else {
                    // At exactly 0.75 the page is scaled to the requested width.
                    pageWidthParam = width;
                    pageHeightParam = (int) (((float) width) / aspectRatio);
                    y = (pageHeightParam - height) / 2;
                }

                // The bitmap always has the requested size. The scaled page size and the x and y
                // offsets are passed to drawPage alongside it.
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                ZjPDFCore core = activity.pdfCore;
                int bitmapWidth = bitmap.getWidth();
                int bitmapHeight = bitmap.getHeight();

                Objects.requireNonNull(activity.pdfCore);
                core.drawPage(bitmap, page, pageWidthParam, pageHeightParam, x, y, bitmapWidth, bitmapHeight, new ZjPDFCore.Cookie());

                // The callback gets the bitmap before the store write, so an exception while
                // saving does not keep the thumbnail from the caller.
                callback.cacheBitmap(bitmap, page);

                bitmap.getWidth();
                bitmap.getHeight();

                ThumbnailStore.saveThumbnail(activity.filePath, page, bitmap);
            } catch (Exception var) {}
        }
    }
}
