/*
 * Keeps one PageInfo per page index, holding the page's size and the scale that fits its width to
 * viewWidth; a later call for the same index replaces the entry.
 */
package lib.android.pdfeditor;

import android.graphics.PointF;

import java.util.HashMap;

import pagesize.PageInfo;

/**
 * The document's page sizes as they are measured, each with the size that fits the reader's width.
 */
public final class PageRepository {
    public final HashMap<Integer, PageInfo> pageInfos = new HashMap<>();
    /** The reader's width in pixels; zero shows pages at their size in points. */
    public int viewWidth;

    public final void setPageSize(int index, PointF size) {
        // A 612-point-wide page at viewWidth 1080 gets scale 1080 / 612 ≈ 1.76; a zero view width
        // or page width gives scale 1.
        float scale = viewWidth > 0 && size.x > 0 ? viewWidth / size.x : 1f;
        pageInfos.put(index, new PageInfo(size.x, size.y, scale));
    }
}
