/*
 * Hands the reader one PDFPageView for each page of the current core. getCount asks the core for
 * the page count. getView reuses or makes a page view, gives it the current core, and points it at
 * the page with its measured size. Sizes are measured through the core the first time a page index
 * is asked for, then read from the core's PageRepository.
 */
package lib.android.pdfeditor;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import preview.ThumbnailCallback;

/**
 * The pages of a document for the reader: one PDFPageView a page, at the page's measured size.
 */
public class PDFPageAdapter extends BaseAdapter {
    public final Context context;
    /**
     * Swapped by setNewCore; a null core makes getCount report no pages.
     */
    public ZjPDFCore core;
    public ThumbnailCallback thumbnailCallback;

    public PDFPageAdapter(Context context, ZjPDFCore core) {
        this.context = context;
        this.core = core;
    }

    public static ZjPDFCore getHost(PDFPageAdapter adapter) {
        return adapter.core;
    }

    public static ThumbnailCallback getThumbnailCallback(PDFPageAdapter adapter) {
        return adapter.thumbnailCallback;
    }

    public void setNewCore(ZjPDFCore core) {
        this.core = core;
    }

    /** The page's size in points, measured once. */
    public PointF getPageSize(int position) {
        PageRepository repository = core.getRepository();
        // Only the first request for an index calls the core to measure the page; later requests
        // read the stored PageInfo.
        if (!repository.pageInfos.containsKey(position)) {
            repository.setPageSize(position, core.getPageSize(position));
        }
        pagesize.PageInfo info = repository.pageInfos.get(position);
        // A new PointF on every call, so a caller that changes it leaves the stored size
        // untouched.
        return new PointF(info.width, info.height);
    }

    @Override
    public int getCount() {
        return core == null ? 0 : core.countPages();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view that is not a PDFPageView is not reused; a new page view is made
        // instead.
        PDFPageView pageView = convertView instanceof PDFPageView ? (PDFPageView) convertView : new PDFPageView(context, core);
        // A recycled view may still hold an earlier core, so it takes the current one before
        // setPage draws from it.
        pageView.setNewCore(core);
        // Scale 1 and not selected; setPage drops the old picture only when the page index or the
        // size differs.
        pageView.setPage(position, getPageSize(position), 1f, false);
        return pageView;
    }
}
