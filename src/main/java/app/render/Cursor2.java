/*
 * Draws and hit-tests a table-like node whose children are stacked runs of cells. Each child is
 * cast to ColumnContainer, and each of its children is cast to Box, the cell. locate and hitTest
 * turn canvas coordinates into local ones and pick the child whose vertical span holds y, then
 * delegate to it. getBounds delegates to the child that findChild returns for type 10 and shifts
 * the result by this node's offset. draw paints each visible cell's fill and its four borders,
 * then draws the cell's content clipped to the cell rectangle.
 */
package app.render;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;

import app.params.TextElement;
import app.layout.ElementNode;
import app.shape2.PaintDefaults;

import com.google.android.spw.java.awt.Rectangle;

public final class Cursor2 extends CellRenderer {
    public Cursor2(TextElement element) {
        super(element);
    }

    /**
     * Type 9 is the code NodeFactory.create uses to build this class when the element's type is 2.
     */
    @Override
    public final short getType() {
        return (short)9;
    }

    @Override
    public final long locate(int x, int y, boolean strict) {
        // Children store their positions relative to this node, so the point is made local before
        // comparing.
        x -= this.x;
        y -= this.y;
        ElementNode run = this.firstChild;
        // The scan runs only when y lies below the first child's top; above it, the first child is
        // used directly. Example: with children at y=0 (height 20) and y=20 (height 30), a local y
        // of 25 stops on the second child.
        if (run != null && y > run.getY()) {
            while (run != null) {
                if (y >= run.getY() && y < run.getY() + run.getSize((byte)1)) break;
                run = run.getNext();
            }
        }
        // Reached when y lies past every child's span, e.g. y=60 in the example above, so the
        // first child answers instead.
        if (run == null) {
            run = this.firstChild;
        }
        if (run != null) {
            return run.locate(x, y, strict);
        }
        // -1 is the result only when there are no children at all.
        return -1L;
    }

    @Override
    public final Rectangle getBounds(long pos, Rectangle out, boolean snap) {
        // Type 10 matches ColumnContainer in NodeFactory. When no child matches, out keeps its
        // incoming values and is still shifted by this node's position.
        ElementNode run = findChild(pos, 10, snap);
        if (run != null) {
            run.getBounds(pos, out, snap);
        }
        out.x += this.x;
        out.y += this.y;
        return out;
    }

    @Override
    public final long hitTest(int x, int y) {
        x -= this.x;
        y -= this.y;
        ElementNode run = this.firstChild;
        // Uses the same child selection as locate, including the fallback to the first child.
        if (run != null && y > run.getY()) {
            while (run != null) {
                if (y >= run.getY() && y < run.getY() + run.getSize((byte)1)) break;
                run = run.getNext();
            }
        }
        if (run == null) {
            run = this.firstChild;
        }
        if (run != null) {
            return run.hitTest(x, y);
        }
        return -1L;
    }

    @Override
    public final void draw(Canvas canvas, int baseX, int baseY, float zoom) {
        // originX and originY are this node's top-left in canvas pixels; every child and cell
        // position below is scaled by zoom and added to them.
        float originX = this.x * zoom + baseX;
        float originY = this.y * zoom + baseY;
        ColumnContainer cur = (ColumnContainer)this.firstChild;
        Rect clip = canvas.getClipBounds();
        // A single Paint is reused for fills and borders, so color, style and path effect are
        // reset before each use.
        Paint strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        PaintDefaults.applyColorFilter(strokePaint);
        while (cur != null) {
            float runX = cur.x * zoom + originX;
            float runY = cur.y * zoom + originY;
            float columnHeight = cur.height * zoom;
            Box container = (Box)cur.firstChild;
            float prevWidth = 0.0f;
            // While isAbs is true, the next drawn cell takes its left edge from its own x. After
            // that, lefts are built by adding the previous cell's scaled width.
            boolean isAbs = true;
            float cellLeft = 0.0f;
            while (container != null) {
                int cellX = (int)runX;
                int cellY = (int)runY;
                // The integer run origin is what acceptsClip and container.draw receive, not the
                // cell's own position.
                if (!container.acceptsClip(clip, cellX, cellY, zoom)) {
                    container = (Box)container.next;
                    continue;
                }
                // A merged cell that does not start its merge is not drawn. isAbs is reset so the
                // next cell is positioned from its own x instead of the running sum.
                if (container.merged && !container.mergeStart) {
                    container = (Box)container.next;
                    isAbs = true;
                    continue;
                }
                float clipTop = container.y * zoom + runY;
                if (isAbs) {
                    cellLeft = container.x * zoom + runX;
                    isAbs = false;
                } else {
                    cellLeft += prevWidth;
                }
                prevWidth = container.getSize((byte)0) * zoom;
                // Every cell is at least as tall as its run, so the bottom borders of one run line
                // up.
                float rowHeight = Math.max(container.height * zoom, columnHeight);
                float rightEdge = cellLeft + prevWidth;
                // snap the last cell's right edge onto the table's right edge
                if (container.isLastCell() && Math.abs(rightEdge - (this.width * zoom + originX)) <= 10.0f) {
                    rightEdge = this.width * zoom + originX;
                }
                // -1 marks a cell with no fill. The stroke color is saved and restored around the
                // fill because the same paint draws the borders next.
                if (container.fillColor != -1) {
                    int savedColor = strokePaint.getColor();
                    strokePaint.setColor(container.fillColor);
                    strokePaint.setStyle(Paint.Style.FILL);
                    canvas.drawRect(cellLeft, clipTop, rightEdge, clipTop + rowHeight, strokePaint);
                    strokePaint.setColor(savedColor);
                }
                strokePaint.setStyle(Paint.Style.STROKE);
                // Dash and gap lengths scale with zoom; at zoom 2 the pattern is 12 pixels on and
                // 8 off.
                DashPathEffect dashEffect = new DashPathEffect(new float[]{6.0f * zoom, 4.0f * zoom}, 0.0f);
                strokePaint.setColor(container.bottomColor);
                strokePaint.setPathEffect(container.bottomDashed ? dashEffect : null);
                float clipBottom = clipTop + rowHeight;
                canvas.drawLine(cellLeft, clipBottom, rightEdge, clipBottom, strokePaint);
                strokePaint.setColor(container.topColor);
                strokePaint.setPathEffect(container.topDashed ? dashEffect : null);
                canvas.drawLine(cellLeft, clipTop, rightEdge, clipTop, strokePaint);
                strokePaint.setColor(container.leftColor);
                strokePaint.setPathEffect(container.leftDashed ? dashEffect : null);
                canvas.drawLine(cellLeft, clipTop, cellLeft, clipBottom, strokePaint);
                strokePaint.setColor(container.rightColor);
                // The right border reuses the dash variable, clearing it when that border is
                // solid.
                if (!container.rightDashed) {
                    dashEffect = null;
                }
                strokePaint.setPathEffect(dashEffect);
                canvas.drawLine(rightEdge, clipTop, rightEdge, clipBottom, strokePaint);
                // Clears the effect so a dash setting does not carry into the next cell's fill.
                strokePaint.setPathEffect(null);
                // The clip and the restore in finally keep cell content inside its borders, and
                // the canvas state is restored even if drawing throws.
                canvas.save();
                try {
                    canvas.clipRect(cellLeft, clipTop, rightEdge, clipBottom);
                    container.draw(canvas, cellX, cellY, zoom);
                }
                finally {
                    canvas.restore();
                }
                container = (Box)container.next;
            }
            cur = (ColumnContainer)cur.next;
        }
    }
}
