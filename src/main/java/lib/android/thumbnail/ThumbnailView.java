/*
 * Lays out one ThumbnailEntry per page in rows. Each tile takes its size from the page's known
 * aspect ratio or a placeholder, is shifted by the scroll offset, and is marked visible when it
 * crosses the view. Every change of page count, zoom, offset or size runs refreshLayout again.
 * That call also works out contentHeight, asks the provider for missing bitmaps of visible tiles
 * on one shared background thread, and invalidates. Scale is continuous, but only its rounded
 * column count changes the layout. onDraw paints a bitmap where one has arrived and a numbered
 * blank tile otherwise.
 */
package lib.android.thumbnail;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ads.callbacks.CallbackAdapter;
import bitmaps.BitmapRequest;
import preview.ThumbnailProvider;

import app.tabs.ReleasableCallback;
import app.tabs.TabSelectionListener;
import thumbnails.ThumbnailEntry;

/**
 * The pages of a document as a grid of thumbnails that scrolls up and down and zooms by pinching:
 * a larger scale shows fewer, larger thumbnails a row. Pinching down to the smallest zoom level,
 * or tapping a page, closes the grid; a tap also tells which page was chosen. Its touches go
 * through the ThumbnailGestureListener that it starts.
 */
public class ThumbnailView extends View {
    public static final float DEFAULT_SCALE = 1f;
    public static final float DEFAULT_OFFSET = 0f;
    /**
     * MIN_SCALE 0.5 gives round(3 / 0.5) = 6 columns and MAX_SCALE 3 gives 1, so the clamp covers
     * every column count.
     */
    public static final float MIN_SCALE = 0.5f;
    public static final float MAX_SCALE = 3f;
    /** Thumbnails a row at the default scale, and at most. */
    public static final int BASE_COLUMNS = 3;
    public static final int MAX_COLUMNS = 6;
    /** The size that a page has until its real size is known. */
    public static final int PLACEHOLDER_WIDTH = 300;
    /**
     * Used in place of a missing or non-positive size, which gives a 3:4 tile.
     */
    public static final int PLACEHOLDER_HEIGHT = 400;

    /**
     * Grown or trimmed to pageCount in refreshLayout, and entry i is always page i.
     */
    public final ArrayList<ThumbnailEntry> thumbnails = new ArrayList<>();
    /**
     * Keyed by page index; a page without a size here falls back to the placeholder.
     */
    public final SparseArray<Point> pageSizes = new SparseArray<>();
    public final LazyPaints paints = new LazyPaints();
    public final ThumbnailGestureListener gestureListener;
    public TPageFitPolicy fitPolicy = TPageFitPolicy.ORIGIN;
    public TabSelectionListener tabSelectionListener;
    public ReleasableCallback releasableCallback;
    /** Draws the pages' pictures, in the background, for the thumbnails that show; each page is asked for once. */
    public ThumbnailProvider provider;
    /**
     * Filled by requestThumbnails; indexes are only ever added here, never removed in this class.
     */
    private final HashSet<Integer> requested = new HashSet<>();
    /**
     * Static, so all thumbnail views share one worker thread and their requests run in the order
     * they were sent.
     */
    private static final ExecutorService LOADER = Executors.newSingleThreadExecutor();

    public int pageCount;
    public float scale = DEFAULT_SCALE;
    /** The scale when the current pinch began; the pinch's factor applies to it. */
    public float baseScale = DEFAULT_SCALE;
    /** 0 (minZoomLevel) with the most thumbnails a row, one higher for each thumbnail fewer. */
    public int zoomLevel = MAX_COLUMNS - BASE_COLUMNS;
    public final int minZoomLevel = 0;
    public int selectedIndex = -1;
    public boolean dragging;
    public boolean flinging;
    /** How far the content is scrolled up, and its whole height. */
    public float offsetY = DEFAULT_OFFSET;
    public float contentHeight;
    /**
     * 8 dp in pixels, used as the margin around the tiles and between them.
     */
    public final float gap;

    public ThumbnailView(Context context) {
        this(context, null);
    }

    public ThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The density turns 8 dp into pixels, for example 24 px at density 3.
        gap = 8 * context.getResources().getDisplayMetrics().density;
        gestureListener = new ThumbnailGestureListener(this);
    }

    public static void refresh(ThumbnailView view) {
        view.refresh();
    }

    public int getColumns() {
        // Example: zoomLevel 3 gives 6 - 3 = 3 columns, and zoomLevel 0 gives the most, 6.
        return MAX_COLUMNS - zoomLevel;
    }

    public void setPageCount(int count) {
        pageCount = count;
        refreshLayout();
    }

    public void setPageSize(int page, int width, int height) {
        // Does not lay out again; the new size shows at the next refreshLayout.
        pageSizes.put(page, new Point(width, height));
    }

    /** Scales from baseScale by a pinch's factor, within MIN_SCALE and MAX_SCALE. */
    public void applyScale(float factor) {
        // The factor applies to baseScale rather than scale, so each pinch event must carry the
        // whole factor since the pinch began.
        scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, baseScale * factor));
        // Example: baseScale 1 and factor 2 give scale 2, round(1.5) = 2 columns and zoomLevel 4;
        // factor 0.6 gives round(5) = 5 columns and zoomLevel 1.
        int columns = Math.max(1, Math.min(MAX_COLUMNS, Math.round(BASE_COLUMNS / scale)));
        zoomLevel = MAX_COLUMNS - columns;
        refreshLayout();
    }

    /** Moves the content by a drag of the finger. */
    public void scrollVertically(float dy) {
        dragging = true;
        offsetContent(0f, dy);
    }

    /** Moves the content by a step of a fling. */
    public void scrollContent(int dy) {
        flinging = true;
        offsetContent(0f, dy);
    }

    /** Moves the content down by dy (up when negative), never past its top or its end. */
    public void offsetContent(float dx, float dy) {
        // dy is subtracted: a finger moving down (positive dy) lowers offsetY and brings higher
        // content into view.
        setOffset(dx, offsetY - dy);
    }

    public void setOffset(float x, float y) {
        // x is ignored. offsetY is clamped to 0 through contentHeight - height, and to 0 when the
        // content is shorter than the view; contentHeight is the one from the last layout.
        // Example: contentHeight 2000 and height 800 keep offsetY within 0 to 1200.
        offsetY = Math.max(0f, Math.min(y, Math.max(0f, contentHeight - getHeight())));
        refreshLayout();
    }

    public void refresh() {
        updateThumbnails();
    }

    public void updateThumbnails() {
        refreshLayout();
    }

    /** Places every page's thumbnail row by row at the current zoom and offset. */
    public void refreshLayout() {
        // Before the first layout the width is 0, which gives negative tile widths;
        // requestThumbnails skips those, and onSizeChanged lays out again once a size is known.
        int width = getWidth();
        // Trims from the end and appends with the next index, so the list stays indexed by page.
        while (thumbnails.size() > pageCount) {
            thumbnails.remove(thumbnails.size() - 1);
        }
        while (thumbnails.size() < pageCount) {
            thumbnails.add(new ThumbnailEntry(thumbnails.size()));
        }
        int columns = getColumns();
        // Example: width 1080, gap 24 and 3 columns give (1080 - 96) / 3 = 328 px a tile.
        float tileWidth = (width - gap * (columns + 1)) / columns;
        float top = gap;
        float rowHeight = 0f;
        for (ThumbnailEntry entry : thumbnails) {
            int column = entry.getIndex() % columns;
            // A new row starts at each column 0 after the first tile, lower by the tallest tile of
            // the row above plus a gap.
            if (column == 0 && entry.getIndex() > 0) {
                top += rowHeight + gap;
                rowHeight = 0f;
            }
            Point size = pageSizes.get(entry.getIndex());
            // A size of 0 or less also falls back, which keeps the division below from dividing by
            // zero.
            float pageWidth = size != null && size.x > 0 ? size.x : PLACEHOLDER_WIDTH;
            float pageHeight = size != null && size.y > 0 ? size.y : PLACEHOLDER_HEIGHT;
            // The column fixes the width and the height keeps the page's ratio, for example 328 *
            // 400 / 300 ≈ 437.
            float tileHeight = tileWidth * pageHeight / pageWidth;
            float left = gap + column * (tileWidth + gap);
            // Stored in view coordinates: the layout y minus offsetY.
            entry.getBounds().set(left, top - offsetY, left + tileWidth, top - offsetY + tileHeight);
            // Visible when any part lies between 0 and the view's height; only visible tiles are
            // drawn and requested.
            entry.visible = entry.getBounds().bottom > 0 && entry.getBounds().top < getHeight();
            rowHeight = Math.max(rowHeight, tileHeight);
        }
        // The last row's bottom plus the bottom gap, or 0 with no pages.
        contentHeight = thumbnails.isEmpty() ? 0f : top + rowHeight + gap;
        // Runs on every layout, so scrolling a tile into view sends its request.
        requestThumbnails();
        invalidate();
    }

    private void requestThumbnails() {
        for (ThumbnailEntry entry : thumbnails) {
            int index = entry.getIndex(), width = (int) entry.getBounds().width(), height = (int) entry.getBounds().height();
            // requested.add comes last, so an index is recorded only once every other check has
            // passed; it returns false for an index already sent.
            if (provider == null || !entry.visible || entry.getBitmap() != null || width <= 0 || height <= 0 || !requested.add(index)) {
                continue;
            }
            Point size = pageSizes.get(index);
            // The page's own size, or the placeholder when it is not known yet.
            int pageWidth = size != null ? size.x : PLACEHOLDER_WIDTH, pageHeight = size != null ? size.y : PLACEHOLDER_HEIGHT;
            // The request carries this view and the time it was made.
            CallbackAdapter callback = new CallbackAdapter(new BitmapRequest(this, System.currentTimeMillis()));
            // The lambda captures the index and the sizes as they are now, while provider is read
            // when the task runs on the worker.
            LOADER.execute(() -> provider.requestThumbnail(index, width, height, pageWidth, pageHeight, callback));
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The first real width arrives here, so the layout made before it is done again.
        refreshLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint fill = paints.fillPaint.getValue();
        Paint text = paints.getTextPaint();
        // Centred so that the number sits on the tile's centre x; y is the baseline, so the text
        // sits a little above the centre.
        text.setTextAlign(Paint.Align.CENTER);
        for (ThumbnailEntry entry : thumbnails) {
            if (!entry.visible) {
                continue;
            }
            RectF bounds = entry.getBounds();
            if (entry.getBitmap() != null) {
                // Once a bitmap has arrived it replaces the blank tile.
                new BitmapFitter(entry.getBitmap(), 1f, 1f).drawFitted(canvas, bounds, fill);
            } else {
                canvas.drawRect(bounds, fill);
                // Page numbers are shown counting from 1.
                canvas.drawText(String.valueOf(entry.getIndex() + 1), bounds.centerX(), bounds.centerY(), text);
            }
            // The outline is drawn over the bitmap and the blank tile alike.
            canvas.drawRect(bounds, paints.boundsPaint.getValue());
        }
    }
}
