/*
 * Lays out three children at the page's size: the picture, an overlay that paints search hits, the
 * selection and ink, and a centred spinner. After layout, refresh makes a bitmap with the page's
 * aspect ratio, at most MAX_BITMAP_WIDTH wide, and gives it with the subclass's draw worker to a
 * BitmapSetTask. A selection is two page points, and processSelection walks the cached text lines
 * to feed the chosen characters to a listener that builds text or boxes. The first selection
 * starts an InvalidCharFilterTask when no lines are cached. releaseResources cancels pending work
 * and drops all this state when the page or size changes.
 */
package lib.android.pdfeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.util.ArrayList;

/**
 * One page of the reader: the page's picture, drawn in the background at the view's size (a
 * spinner shows until it is there), and over it the search hits, the selected text and the ink
 * being drawn. Page coordinates are points from the page's top left corner.
 */
public abstract class PageView extends ViewGroup {
    /** The widest picture drawn for a page; a wider view stretches it. */
    public static final int MAX_BITMAP_WIDTH = 2048;
    public static final int HIGHLIGHT_COLOR = 0x8033b5e5;
    public static final int CURRENT_HIGHLIGHT_COLOR = 0x80ff9800;
    public static final int SELECTION_COLOR = 0x603366ff;

    public final Context context;
    public int page = -1;
    /**
     * 595 by 842 points until setPage gives the page's real size.
     */
    public final PointF size = new PointF(595f, 842f);
    public OpaqueImageView imageView;
    public Bitmap pageBitmap;
    public ProgressBar progressBar;
    public final View overlay;
    public RectF[] searchBoxes;
    /**
     * The hit painted in the current-hit colour; -1 paints none as current.
     */
    public int searchBoxIndex = -1;
    /**
     * Null until read; refresh with fromCore and releaseResources drop it, so the next selection
     * reads the text again.
     */
    public TextChar[][] textChars;
    public boolean selecting;
    public PointF selectionStart;
    public PointF selectionEnd;
    /**
     * One list of page points per stroke; continueDraw extends the last one.
     */
    public final ArrayList<ArrayList<PointF>> inkPaths = new ArrayList<>();
    public int inkColor = Color.RED;
    public float inkWidth = 3f;
    public View toolbarView;
    public CancellableTask<Void, Boolean> drawTask;
    public InvalidCharFilterTask textTask;
    /**
     * The view width the last picture was made for; zero makes the next refresh draw whatever it
     * is asked.
     */
    private int drawnWidth;

    public PageView(Context context) {
        super(context);
        this.context = context;
        setBackgroundColor(Color.WHITE);
        imageView = new OpaqueImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(imageView);
        // Added after the image, so it draws on top of the picture.
        overlay = new View(context) {
            @Override
            protected void onDraw(Canvas canvas) {
                drawOverlay(canvas);
            }
        };
        overlay.setWillNotDraw(false);
        addView(overlay);
        // The spinner is added last, above both the picture and the overlay.
        showProgress();
    }

    /** The work that draws the page patch into the bitmap. */
    public abstract Worker<Void, Boolean> getDrawPageWorker(Bitmap bitmap, int pageW, int pageH, int patchX, int patchY, int patchW, int patchH);

    /** The page's text as lines of characters. */
    public abstract TextChar[][] getText();

    private void showProgress() {
        // Made only once, so calls from releaseResources never add a second spinner.
        if (progressBar == null) {
            progressBar = new ProgressBar(context);
            progressBar.setIndeterminate(true);
            addView(progressBar);
        }
    }

    /** Shows another page, of the size in points; scale and selected state are the reader's. */
    public void setPage(int page, PointF size, float scale, boolean selected) {
        // Only a different page or size drops the picture, selection and ink; the same page again
        // keeps them.
        if (this.page != page || !this.size.equals(size.x, size.y)) {
            releaseResources();
        }
        this.page = page;
        this.size.set(size);
        // A new size changes the measured height, so layout runs again and onLayout then schedules
        // the refresh.
        requestLayout();
    }

    public int getPage() {
        return page;
    }

    /** Pixels a point, as laid out now. */
    public float getScale() {
        // Zero before layout or for a page of zero width; a 595-point page in a 1190-pixel view
        // gives 2.
        return size.x <= 0 ? 0 : getWidth() / size.x;
    }

    public void releaseResources() {
        if (drawTask != null) {
            // Pending drawing and text reading are cancelled before their results are dropped.
            drawTask.cancel();
            drawTask = null;
        }
        imageView.setImageBitmap(null);
        pageBitmap = null;
        // Zero width makes the next refresh draw even when redraw is false.
        drawnWidth = 0;
        if (textTask != null) {
            textTask.cancel();
            textTask = null;
        }
        searchBoxes = null;
        searchBoxIndex = -1;
        textChars = null;
        clearSelection();
        inkPaths.clear();
        showProgress();
    }

    /**
     * Draws the page again: always when redraw is set, else only when the view's width changed
     * since the last picture. fromCore tells that the document itself changed.
     */
    public void refresh(boolean redraw, boolean fromCore) {
        // Dropping the lines makes the next selection read the changed text again.
        if (fromCore) {
            textChars = null;
        }
        // Nothing happens with no page, no width yet, or an unforced refresh at the width already
        // drawn.
        if (page < 0 || getWidth() == 0 || (!redraw && drawnWidth == getWidth())) {
            return;
        }
        // A draw still running is cancelled before a new one starts.
        if (drawTask != null) {
            drawTask.cancel();
        }
        drawnWidth = getWidth();
        // The width is clamped to MAX_BITMAP_WIDTH and the height keeps the page's ratio, at least
        // 1. A 3000-pixel view of a 595 by 842 page gives 2048 by 2898, and the image view
        // stretches it.
        int w = Math.min(getWidth(), MAX_BITMAP_WIDTH);
        int h = Math.max(1, Math.round(w * size.y / size.x));
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // The worker draws the whole page as a single patch the size of the bitmap.
        drawTask = new BitmapSetTask(this, getDrawPageWorker(bitmap, w, h, 0, 0, w, h), bitmap, bitmap);
        drawTask.task.execute();
    }

    /** Paints the current search hits when they are on this page, the one at index as current. */
    public void updateHighlights(long index) {
        // Hits belong to one page, so any other page clears its boxes; the index is kept even when
        // no hits show.
        ColorProvider hits = ColorProvider.current;
        searchBoxes = hits != null && hits.pageNumber == page ? hits.hitBoxes : null;
        searchBoxIndex = (int) index;
        refreshOverlay();
    }

    public void updateHighlights() {
        updateHighlights(searchBoxIndex);
    }

    public boolean hasOverlay() {
        return searchBoxes != null || selectionStart != null || !inkPaths.isEmpty();
    }

    public void refreshOverlay() {
        overlay.invalidate();
    }

    // Text selection

    /**
     * Selects the text between two points of the page, in reading order. The page's text is read
     * in the background the first time, repeats drawn over themselves left out.
     */
    public void selectText(PointF from, PointF to) {
        // Both ends are set on every call, so a drag keeps moving the end point.
        selecting = true;
        selectionStart = from;
        selectionEnd = to;
        // Only one text read runs at a time; its completion callback clears textTask.
        if (textChars == null && textTask == null) {
            textTask = new InvalidCharFilterTask(this, () -> textTask = null);
            textTask.execute();
        }
        refreshOverlay();
    }

    public void clearSelection() {
        selecting = false;
        selectionStart = null;
        selectionEnd = null;
        if (overlay != null) {
            refreshOverlay();
        }
    }

    /**
     * Hands the selected characters to the listener line by line: lines between the two points'
     * lines whole, the first from the start point on, the last up to the end point.
     */
    public void processSelection(TextCharListener listener) {
        if (selectionStart == null || selectionEnd == null) {
            return;
        }
        if (textChars == null) {
            return;
        }
        PointF a = selectionStart, b = selectionEnd;
        // Swapped so that a comes first in reading order: lower y first, then lower x on the same
        // y.
        if (a.y > b.y || (a.y == b.y && a.x > b.x)) {
            PointF t = a;
            a = b;
            b = t;
        }
        for (TextChar[] line : textChars) {
            if (line == null || line.length == 0) {
                continue;
            }
            // A line's vertical extent is taken from its first character.
            float top = line[0].top, bottom = line[0].bottom;
            // A line is skipped when it lies wholly above the start or below the end, unless one
            // of the points falls inside it; lines between the two are taken whole.
            boolean first = a.y >= top && a.y <= bottom, last = b.y >= top && b.y <= bottom;
            if (bottom < a.y && !first || top > b.y && !last) {
                continue;
            }
            // reset and finishSelection bracket each line, so a listener can build one result per
            // line.
            listener.reset();
            for (TextChar tc : line) {
                // On the first line, characters ending at or left of the start x are dropped; on
                // the last, those starting at or right of the end x. A line that is both gets both
                // cuts. With start x 100, a character from 90 to 110 is kept. Invalid characters
                // are always left out.
                if (tc.isInvalid || (first && tc.right <= a.x) || (last && tc.left >= b.x)) {
                    continue;
                }
                listener.addChar(tc);
            }
            listener.finishSelection();
        }
    }

    /** The selected text, lines joined by line breaks. */
    public String getSelectText() {
        StringBuilder sb = new StringBuilder();
        processSelection(new TextCharListener() {
            private final StringBuilder line = new StringBuilder();

            @Override
            public void reset() {
                line.setLength(0);
            }

            @Override
            public void addChar(TextChar tc) {
                line.append(tc.c);
            }

            @Override
            public void finishSelection() {
                if (line.length() > 0) {
                    // Lines with no characters are skipped, and a break goes only between lines,
                    // never before the first.
                    sb.append(sb.length() > 0 ? "\n" : "").append(line);
                }
            }
        });
        return sb.toString();
    }

    /** The boxes of the selected text, one for each line, in page coordinates. */
    public ArrayList<RectF> getSelectionBoxes() {
        ArrayList<RectF> boxes = new ArrayList<>();
        processSelection(new TextCharListener() {
            private RectF box;

            @Override
            public void reset() {
                box = new RectF();
            }

            @Override
            public void addChar(TextChar tc) {
                // TextChar is used as a RectF: the first kept character sets the box and the rest
                // widen it.
                if (box.isEmpty()) {
                    box.set(tc);
                } else {
                    box.union(tc);
                }
            }

            @Override
            public void finishSelection() {
                // A line with no kept characters adds no box.
                if (!box.isEmpty()) {
                    boxes.add(box);
                }
            }
        });
        return boxes;
    }

    // Ink

    public void startDraw(float x, float y) {
        // Each finger-down begins a separate stroke, so strokes are never joined.
        ArrayList<PointF> path = new ArrayList<>();
        path.add(new PointF(x, y));
        inkPaths.add(path);
        refreshOverlay();
    }

    public void continueDraw(float x, float y) {
        // A move before any stroke has started is ignored.
        if (!inkPaths.isEmpty()) {
            inkPaths.get(inkPaths.size() - 1).add(new PointF(x, y));
            refreshOverlay();
        }
    }

    public void cancelDraw() {
        inkPaths.clear();
        refreshOverlay();
    }

    // Drawing and layout

    protected void drawOverlay(Canvas canvas) {
        // Every stored coordinate is in page points and is scaled here to view pixels.
        float s = getScale();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (searchBoxes != null) {
            for (int i = 0; i < searchBoxes.length; i++) {
                RectF r = searchBoxes[i];
                paint.setColor(i == searchBoxIndex ? CURRENT_HIGHLIGHT_COLOR : HIGHLIGHT_COLOR);
                canvas.drawRect(r.left * s, r.top * s, r.right * s, r.bottom * s, paint);
            }
        }
        if (selectionStart != null) {
            paint.setColor(SELECTION_COLOR);
            // The boxes are worked out again on every paint, from the current end points.
            for (RectF r : getSelectionBoxes()) {
                canvas.drawRect(r.left * s, r.top * s, r.right * s, r.bottom * s, paint);
            }
        }
        if (!inkPaths.isEmpty()) {
            paint.setColor(inkColor);
            paint.setStyle(Paint.Style.STROKE);
            // The stroke width scales with the page, so ink keeps its width in points at any size.
            paint.setStrokeWidth(inkWidth * s);
            for (ArrayList<PointF> points : inkPaths) {
                Path path = new Path();
                for (int i = 0; i < points.size(); i++) {
                    PointF p = points.get(i);
                    if (i == 0) {
                        path.moveTo(p.x * s, p.y * s);
                    } else {
                        path.lineTo(p.x * s, p.y * s);
                    }
                }
                canvas.drawPath(path, paint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        // Unless the height is fixed, it follows the page ratio: width 1080 on a 595 by 842 page
        // gives 1528.
        int h = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec)
                : Math.round(w * size.y / size.x);
        setMeasuredDimension(w, h);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The spinner may be smaller than the page; the picture and the overlay fill it
            // exactly.
            if (child == progressBar) {
                child.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(h, MeasureSpec.AT_MOST));
            } else {
                child.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = r - l, h = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == progressBar) {
                int cw = child.getMeasuredWidth(), ch = child.getMeasuredHeight();
                // Centred within the page.
                child.layout((w - cw) / 2, (h - ch) / 2, (w + cw) / 2, (h + ch) / 2);
            } else {
                child.layout(0, 0, w, h);
            }
        }
        // Posted rather than run now, so refresh sees the width this layout just set; an unforced
        // refresh skips a width already drawn.
        if (changed || pageBitmap == null) {
            post(() -> refresh(false, false));
        }
    }
}
