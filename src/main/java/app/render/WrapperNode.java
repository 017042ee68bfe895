/*
 * Lays out one text body element inside a rectangle described by layoutInfo, and clips drawing to
 * it. layoutContent fetches the element from the document's bucket 5 at rowStart. It then stacks
 * one run per paragraph from top to bottom: a table run for paragraphs carrying attribute 4107, a
 * plain CellRenderer otherwise. It gives line views a common width, then applies vertical
 * alignment and optional horizontal centering. The PositionInfo in lastRow and the static HELPER
 * are shared across the calls made while laying out.
 */
package app.render;

import android.graphics.Canvas;

import app.core2.AppConfig;
import app.layout.ElementNode;
import app.layout.InvalidationTracker;
import app.layout.LayoutConstraints;
import app.layout.LayoutContext;
import app.layout.LayoutHost;
import app.layout.LayoutNode;
import style.PositionInfo;
import app.params.Document2;
import app.params.ElementList;
import app.params.ParamReader;
import app.params.TextAttributes;
import app.params.TextElement;
import app.selection.HighlightHost;
import app.tile.TileIndex;
import app.util4.AdConfigReset;

import com.google.android.spw.java.awt.Rectangle;
import com.google.android.spw.system.EditControl;

public final class WrapperNode extends LayoutNode implements LayoutHost {
    public Document2 document;
    public HighlightHost modelHost;
    public LayoutConstraints layoutInfo;
    public PositionInfo lastRow;
    public boolean fitWidth;
    /**
     * Static, so every WrapperNode shares this LineLayout; layoutContent resets it before each
     * use.
     */
    public static final LineLayout HELPER = new LineLayout(null);
    /**
     * The index of the element to lay out within the document's bucket 5.
     */
    public int rowStart;
    /**
     * The widest run width seen; layoutContent only raises it, never lowers it.
     */
    public int maxWidth;
    public LayoutContext context;

    @Override
    public final void dispose() {
    }

    @Override
    public final InvalidationTracker getTracker() {
        return null;
    }

    @Override
    public final short getType() {
        return (short)3;
    }

    @Override
    public final boolean isFocusable() {
        return false;
    }

    @Override
    public final HighlightHost getModel() {
        return this.modelHost;
    }

    @Override
    public final EditControl getControl() {
        // Needs modelHost to be set, since it is dereferenced without a check.
        return this.modelHost.getControl();
    }

    @Override
    public final Document2 getDocument() {
        return this.document;
    }

    @Override
    public final long locate(int x, int y, boolean snap) {
        x -= this.x;
        y -= this.y;
        ElementNode line = this.firstChild;
        while (line != null) {
            if (y >= line.getY() && y < line.getY() + line.getSize((byte)1)) {
                break;
            }
            line = line.getNext();
        }
        // Unlike Cursor2.locate, there is no fallback here: a y outside every line gives -1.
        return line != null ? line.locate(x, y, snap) : -1L;
    }

    @Override
    public final Rectangle getBounds(long pos, Rectangle out, boolean snap) {
        ElementNode run = this.findChild(pos, 5, snap);
        if (run != null) {
            run.getBounds(pos, out, snap);
        }
        out.x += this.x;
        out.y += this.y;
        return out;
    }

    public final void layoutContent() {
        Document2 doc = this.document;
        TileIndex index = (TileIndex)doc;
        int pos = this.rowStart;
        TextElement element;
        try {
            // Any failure while fetching the element, or a missing bucket, leaves element null,
            // and the method returns without adding children.
            ElementList bucket = index.primaryBuckets[5];
            if (bucket != null) {
                element = bucket.elementAt(pos);
            } else {
                element = null;
            }
        }
        catch (Throwable e) {
            e.printStackTrace();
            element = null;
        }
        if (element == null) {
            return;
        }
        LayoutConstraints bounds = this.layoutInfo;
        // Fills the constraint object from the element's attributes before insets, size and
        // alignment are read from it.
        ParamReader.fillRegion(bounds, element.getAttribute());
        TextAttributes sectionAttr = doc.getSectionAt(0L).getAttribute();
        // Computed from section 0's attributes: screen density minus viewport width and height,
        // scaled by thinStrokeWidth. Example: 100, 10 and 10 with a factor of 2 give 160.
        int defaultWidth = (int)((ParamReader.getScreenDensity(sectionAttr) - ParamReader.getViewportWidth(sectionAttr) - ParamReader.getViewportHeight(sectionAttr)) * AppConfig.thinStrokeWidth);
        LineLayout helper = HELPER;
        helper.reset();
        int leftMargin = bounds.leftInset;
        int rowTop = this.topMargin = bounds.topInset;
        this.leftMargin = leftMargin;
        // The width is clamped to at least 5. Example: width 100 with insets 60 and 50 would be
        // -10, so 5 is used.
        int availableWidth = Math.max(5, (this.fitWidth ? bounds.width : defaultWidth) - leftMargin - bounds.rightInset);
        boolean wrapLines;
        // Lines do not wrap only when fitWidth is set and orientation is not 1.
        if (this.fitWidth && bounds.orientation != 1) {
            wrapLines = false;
        } else {
            wrapLines = true;
        }
        // evaluates to 9 when lines wrap and to 1 otherwise
        int flagBase = ((wrapLines ? 1 : -2) >>> 3 | 1) << 3;
        // With wrapping, flagBase is 8, so 8|1 gives 9. Without it, flagBase has its low three
        // bits clear, so ~flagBase & 1 gives 1.
        int wrapFlags = wrapLines ? flagBase | 1 : ~flagBase & 1;
        long end = element.getEndOffset();
        long start = element.getStartOffset();
        TextElement paragraph;
        // For this special start value, the first paragraph is taken through getParagraph(0, end)
        // and start moves to that paragraph's start offset.
        if (start == 5764607523034234880L) {
            if (doc.countParagraphs(end) == 0) {
                return;
            }
            paragraph = doc.getParagraph(0, end);
            if (paragraph == null) {
                return;
            }
            start = paragraph.getStartOffset();
        } else {
            if (doc.countParagraphs(end) == 0) {
                return;
            }
            paragraph = doc.getParagraphAt(start);
            if (paragraph == null) {
                return;
            }
        }
        // Attribute 4107 makes the first run a table run. NodeFactory returns a Cursor2 for it
        // only when the resolved element has type 2.
        boolean isTable = ParamReader.hasParam(paragraph.getAttribute(), (short)4107);
        HighlightHost model = this.modelHost;
        CellRenderer run;
        if (isTable) {
            paragraph = ((TileIndex)doc).resolve(start);
            run = (CellRenderer)NodeFactory.create(model.getControl(), paragraph, null, 9);
        } else {
            run = (CellRenderer)NodeFactory.create(model.getControl(), paragraph, null, 5);
        }
        this.addChild(run);
        run.setStartOffset(start);
        run.end = paragraph.getEndOffset();
        // Set to Integer.MAX_VALUE, so in practice the loop ends when start reaches end or a
        // layout call returns status 1.
        int remaining = Integer.MAX_VALUE;
        int status = 0;
        int usedHeight = 0;
        PositionInfo row;
        while (true) {
            // row is reloaded from lastRow on each pass and is still used after the loop.
            row = this.lastRow;
            if (remaining <= 0 || start >= end || status == 1) {
                break;
            }
            run.x = leftMargin;
            run.y = rowTop;
            // Table runs are laid out by HELPER.layoutLines; plain runs reset the helper, fill
            // lastRow from the paragraph, and go through AdConfigReset.layoutParagraph.
            if (run.getType() == 9) {
                EditControl control = model.getControl();
                Cursor2 cursor = (Cursor2)run;
                status = HELPER.layoutLines(control, this.document, this, this.context, this.layoutInfo, this.lastRow, cursor, start, availableWidth, remaining, wrapFlags, false);
            } else {
                helper.reset();
                ParamReader.fillPosition(model.getControl(), row, paragraph.getAttribute());
                EditControl control = model.getControl();
                status = AdConfigReset.layoutParagraph(control, this.document, this.context, this.layoutInfo, this.lastRow, run, start, availableWidth, remaining, wrapFlags);
            }
            int runHeight = run.getSize((byte)1);
            rowTop += runHeight;
            // The next run starts at the end offset the layout left in run.end, so each layout
            // call must move it past start for the loop to advance.
            start = run.end;
            remaining -= runHeight;
            usedHeight += runHeight;
            this.maxWidth = Math.max(this.maxWidth, run.getSize((byte)0));
            // A new run is made only while room and text remain. It is added after its start
            // offset is set, while the first run was added before.
            if (remaining > 0 && start < end) {
                paragraph = doc.getParagraphAt(start);
                if (paragraph == null) {
                    break;
                }
                if (ParamReader.hasParam(paragraph.getAttribute(), (short)4107)) {
                    paragraph = ((TileIndex)doc).resolve(start);
                    run = (CellRenderer)NodeFactory.create(model.getControl(), paragraph, null, 9);
                } else {
                    run = (CellRenderer)NodeFactory.create(model.getControl(), paragraph, null, 5);
                }
                run.setStartOffset(start);
                this.addChild(run);
            }
        }
        // Without fitWidth, every LineView in every run is laid out again at the widest run's
        // width. row.lineWidth is set from each run's element first.
        if (!this.fitWidth) {
            int widest = this.maxWidth;
            for (ElementNode line = this.firstChild; line != null; line = line.getNext()) {
                row.lineWidth = (byte)ParamReader.getLineWidth(line.getElement().getAttribute());
                for (ElementNode child = line.getChild(); child != null; child = child.getNext()) {
                    if (child.getType() == 6) {
                        LineView view = (LineView)child;
                        BulletView owner = ((CellRenderer)line).child;
                        view.layoutRow(this.layoutInfo, this.lastRow, owner, widest, 0, false);
                    }
                }
            }
        }
        int widest = this.maxWidth;
        int contentHeight = bounds.height - bounds.topInset - bounds.bottomInset;
        byte verticalAlign = bounds.verticalAlign;
        int offset;
        // verticalAlign 1 centres and 2 aligns to the bottom; any other value keeps the top.
        // Example: contentHeight 100 and usedHeight 40 give 30 when centred and 60 at the bottom.
        if (verticalAlign != 1) {
            if (verticalAlign != 2) {
                offset = 0;
            } else {
                offset = contentHeight - usedHeight;
            }
        } else {
            offset = (contentHeight - usedHeight) / 2;
        }
        // A negative offset, meaning content taller than the area, leaves y unchanged and
        // topMargin at topInset.
        if (offset >= 0) {
            this.y = offset;
            this.topMargin = offset;
            if (bounds.orientation == 1) {
                // Example: width 200, insets 10 and 10, and widest 120 give a shift of 30. The
                // inner loop stops at the first child that is not a LineView.
                int shift = (bounds.width - bounds.leftInset - bounds.rightInset - widest) / 2;
                for (ElementNode line = this.firstChild; line != null; line = line.getNext()) {
                    row.lineWidth = (byte)ParamReader.getLineWidth(line.getElement().getAttribute());
                    for (ElementNode child = line.getChild(); child != null && child.getType() == 6; child = child.getNext()) {
                        LineView view = (LineView)child;
                        BulletView owner = ((CellRenderer)line).child;
                        view.layoutRow(this.layoutInfo, this.lastRow, owner, widest, 0, false);
                        child.setX(child.getX() + shift);
                    }
                }
            }
        }
        if (!this.fitWidth) {
            // Without fitWidth, the computed default width is written back into the shared
            // constraints.
            bounds.width = defaultWidth;
        }
    }

    @Override
    public final void draw(Canvas canvas, int x, int y, float zoom) {
        canvas.save();
        float dx = (float)x;
        float dy = (float)y;
        LayoutConstraints layoutInfo = this.layoutInfo;
        // The clip covers the scaled width and the height minus the bottom inset. Example: zoom 2,
        // x 10 and width 100 give a right edge of 210.
        float scaledRight = layoutInfo.width * zoom + dx;
        float scaledBottom = (layoutInfo.height - layoutInfo.bottomInset) * zoom + dy;
        canvas.clipRect(dx, dy, scaledRight, scaledBottom);
        super.draw(canvas, x, y, zoom);
        canvas.restore();
    }

}
