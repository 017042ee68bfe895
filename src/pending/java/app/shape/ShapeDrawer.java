/*
 * Turns a numeric shape type and an integer bounding box into a vector outline, then hands it to
 * ShapePainter.paint to draw. drawShape switches on conf.shapeType and builds each outline in the
 * shared static tmpPath, often using tmpRectF as the box for ellipses and arcs. It passes canvas,
 * editControl, pageIndex, conf, bounds and density unchanged to the painter. Some types delegate
 * to drawBucket, which builds and paints its own outline the same way. Because the scratch objects
 * are static and reused, each drawing call must finish before another starts.
 */
package app.shape;

import app.config.ShapeConfig;
import app.paint.ShapePainter;
import app.state.SelectionState;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import com.google.android.spw.PathHolder;
import com.google.android.spw.system.f_2;

public final class ShapeDrawer {
    /**
     * Shared scratch objects that every draw call overwrites. A path or box left in them stays
     * valid only until the next drawShape or drawBucket call resets or sets it.
     */
    public static final Rect tmpRect = new Rect();
    public static final RectF tmpRectF = new RectF();
    public static final PathHolder tmpPath = new PathHolder();
    public static final ShapeDrawer instance = new ShapeDrawer();

    /**
     * Each handled case resets tmpPath, appends the outline in bounds coordinates and paints it,
     * then returns, so no case falls through. Offsets are fractions of the bounds width or height,
     * so shapes scale with the box. Type 129 and every value without a case draw nothing. Type 131
     * paints three separate paths.
     */
    public static void drawShape(Canvas canvas, f_2 editControl, int pageIndex, ShapeConfig conf, Rect bounds, float density) {
        switch (conf.shapeType) {
            // Closed clockwise rectangle exactly covering bounds.
            case 109:
                tmpPath.reset();
                tmpPath.addRect(bounds.left, bounds.top, bounds.right, bounds.bottom, Path.Direction.CW);
                ShapePainter.paint(canvas, editControl, pageIndex, conf, tmpPath, bounds, density);
                return;
            case 110:
                tmpPath.reset();
                // Diamond through the midpoints of the four edges. exactCenterX/Y return float
                // midpoints, so odd sizes are not rounded: a box from 0 to 101 gives 50.5.
                tmpPath.moveTo(bounds.exactCenterX(), bounds.top);
                tmpPath.lineTo(bounds.right, bounds.exactCenterY());
                tmpPath.lineTo(bounds.exactCenterX(), bounds.bottom);
                tmpPath.lineTo(bounds.left, bounds.exactCenterY());
                tmpPath.close();
                ShapePainter.paint(canvas, editControl, pageIndex, conf, tmpPath, bounds, density);
                return;
            case 111:
                // Parallelogram slanting right. For bounds (0,0,100,50), offset is 20 and the
                // vertices are (20,0), (100,0), (80,50), (0,50).
                float offset = bounds.width() * 0.2f;
                tmpPath.reset();
                tmpPath.moveTo(bounds.left + offset, bounds.top);
                tmpPath.lineTo(bounds.right, bounds.top);
                tmpPath.lineTo(bounds.right - offset, bounds.bottom);
                tmpPath.lineTo(bounds.left, bounds.bottom);
                tmpPath.close();
                ShapePainter.paint(canvas, editControl, pageIndex, conf, tmpPath, bounds, density);
                return;
            case 112:
                // Outer rectangle plus two vertical segments inset 12.5% of width from each side.
                // The moveTo calls start new open subpaths, so the segments are not joined to the
                // rectangle or to each other.
                float offset2 = bounds.width() * 0.125f;
                tmpPath.reset();
                tmpPath.addRect(bounds.left, bounds.top, bounds.right, bounds.bottom, Path.Direction.CW);
                tmpPath.moveTo(bounds.left + offset2, bounds.top);
                tmpPath.lineTo(bounds.left + offset2, bounds.bottom);
                tmpPath.moveTo(bounds.right - offset2, bounds.top);
                tmpPath.lineTo(bounds.right - offset2, bounds.bottom);
                ShapePainter.paint(canvas, editControl, pageIndex, conf, tmpPath, bounds, density);
                return;
            case 113:
                float dx3 = bounds.width() * 0.125f;
                float dy2 = bounds.height() * 0.125f;
                tmpPath.reset();
                tmpPath.addRect(bounds.left, bounds.top, bounds.right, bounds.bottom, Path.Direction.CW);
                tmpPath.moveTo(bounds.left + dx3, bounds.top);
                tmpPath.lineTo(bounds.left + dx3, bounds.bottom);
                tmpPath.moveTo(bounds.left, bounds.top + dy2);
                tmpPath.lineTo(bounds.right, bounds.top + dy2);
                ShapePainter.paint(canvas, editControl, pageIndex, conf, tmpPath, bounds, density);
                return;
            case 114:
                drawBucket(canvas, editControl, pageIndex, conf, bounds, density);
                return;
            case 115:
                // Three drawBucket outlines staggered diagonally. For bounds (0,0,100,60),
                // d1x=(int)13.7=13 and d1y=(int)10.02=10. The boxes are (13,0,100,50), then
                // (6,5,94,55) using the integer half 13/2=6, then (0,10,87,60). Later calls draw
                // over earlier ones on the canvas, so the bottom-left copy ends in front.
                int d1x = (int) (bounds.width() * 0.137d);
                int d1y = (int) (bounds.height() * 0.167d);
                tmpRect.set(bounds.left + d1x, bounds.top, bounds.right, bounds.bottom - d1y);
                // tmpRect can serve as bounds here because drawBucket only reads its bounds and
                // writes to tmpPath and tmpRectF.
                drawBucket(canvas, editControl, pageIndex, conf, tmpRect, density);
                tmpRect.set(bounds.left + (d1x / 2), bounds.top + (d1y / 2), bounds.right - (d1x / 2), bounds.bottom - (d1y / 2));
                drawBucket(canvas, editControl, pageIndex, conf, tmpRect, density);
                tmpRect.set(bounds.left, bounds.top + d1y, bounds.right - d1x, bounds.bottom);
                drawBucket(canvas, editControl, pageIndex, conf, tmpRect, density);
                return;
            case 116:
                // Rounded rectangle with elliptical corners. The radii array holds x,y pairs for
                // the four corners: x is 16% of width, y is half the height, so the left and right
                // ends curve over the full height. For 100x40, rx=16 and ry=20.
                float rx = bounds.width() * 0.16f;
                float ry = bounds.height() * 0.5f;
                tmpPath.reset();
                tmpRectF.set(bounds.left, bounds.top, bounds.right, bounds.bottom);
                tmpPath.addRoundRect(tmpRectF, new float[]{rx, ry, rx, ry, rx, ry, rx, ry}, Path.Direction.CW);
                ShapePainter.paint(canvas, editControl, pageIndex, conf, tmpPath, bounds, density);
                return;
            case 117:
                // Hexagon with points at mid-height on the left and right edges. The top and
                // bottom edges are inset 20% of width at both ends.
                float offset3 = bounds.width() * 0.2f;
                tmpPath.reset();
                tmpPath.moveTo(bounds.left + offset3, bounds.top);
                tmpPath.lineTo(bounds.right - offset3, bounds.top);
                tmpPath.lineTo(bounds.right, bounds.exactCenterY());
                tmpPath.lineTo(bounds.right - offset3, bounds.bottom);
                tmpPath.lineTo(bounds.left + offset3, bounds.bottom);
                tmpPath.lineTo(bounds.left, bounds.exactCenterY());
                tmpPath.close();
                ShapePainter.paint(canvas, editControl, pageIndex, conf, tmpPath, bounds, density);
                return;
            case 118:
                // Quadrilateral whose top-left corner is lowered by 20% of height, so the top edge
                // slopes up to the right.
                float offset4 = bounds.height() * 0.2f;
                tmpPath.reset();
                tmpPath.moveTo(bounds.left, bounds.top + offset4);
                tmpPath.lineTo(bounds.right, bounds.top);
                tmpPath.lineTo(bounds.right, bounds.bottom);
                tmpPath.lineTo(bounds.left, bounds.bottom);
                tmpPath.close();
                ShapePainter.paint(canvas, editControl, pageIndex, conf, tmpPath, bounds, density);
                return;
            case 119:
                // Trapezoid with a full-width top and a bottom narrowed by 20% of width on each
                // side.
                float offset5 = bounds.width() * 0.2f;
                tmpPath.reset();
                tmpPath.moveTo(bounds.left, bounds.top);
                tmpPath.lineTo(bounds.right, bounds.top);
                tmpPath.lineTo(bounds.right - offset5, bounds.bottom);
                tmpPath.lineTo(bounds.left + offset5, bounds.bottom);
                tmpPath.close();
                ShapePainter.paint(canvas, editControl, pageIndex, conf, tmpPath, bounds, density);
                return;
            case 120:
                tmpPath.reset();
                // Ellipse inscribed in bounds.
                tmpRectF.set(bounds.left, bounds.top, bounds.right, bounds.bottom);
                tmpPath.addOval(tmpRectF, Path.Direction.CW);
                ShapePainter.paint(canvas, editControl, pageIndex, conf, tmpPath, bounds, density);
                return;
            case 121:
                // Rectangle with the top-left corner cut diagonally, from 20% of width along the
                // top to 20% of height down the left edge.
                float p2 = bounds.width() * 0.2f;
                float t2 = bounds.height() * 0.2f;
                tmpPath.reset();
                tmpPath.moveTo(bounds.left + p2, bounds.top);
                tmpPath.lineTo(bounds.right, bounds.top);
                tmpPath.lineTo(bounds.right, bounds.bottom);
                tmpPath.lineTo(bounds.left, bounds.bottom);
                tmpPath.lineTo(bounds.left, bounds.top + t2);
                tmpPath.close();
                ShapePainter.paint(canvas, editControl, pageIndex, conf, tmpPath, bounds, density);
                return;
            case 122:
                // Top and bottom edges are waves. Each half-edge is a half-ellipse in a box half
                // the width wide and 20% of height tall. With Android's angles (0 at the right,
                // positive sweep clockwise on screen), the top-left arc dips down and the
                // top-right arc bulges up to bounds.top. The bottom-right arc bulges up and the
                // bottom-left arc dips to bounds.bottom, so both waves have the same phase. arcTo
                // joins each arc to the previous point with a straight line, which forms the right
                // side, and close forms the left side.
                float offset6 = bounds.height() * 0.1f;
                tmpPath.reset();
                tmpRectF.set(bounds.left, bounds.top, bounds.exactCenterX(), bounds.top + (offset6 * 2.0f));
                tmpPath.arcTo(tmpRectF, 180.0f, -180.0f);
                tmpRectF.set(bounds.exactCenterX(), bounds.top, bounds.right, bounds.top + (offset6 * 2.0f));
                tmpPath.arcTo(tmpRectF, 180.0f, 180.0f);
                tmpRectF.set(bounds.exactCenterX(), bounds.bottom - (offset6 * 2.0f), bounds.right, bounds.bottom);
                tmpPath.arcTo(tmpRectF, 0.0f, -180.0f);
                tmpRectF.set(bounds.left, bounds.bottom - (offset6 * 2.0f), bounds.exactCenterX(), bounds.bottom);
                tmpPath.arcTo(tmpRectF, 0.0f, 180.0f);
                tmpPath.close();
                ShapePainter.paint(canvas, editControl, pageIndex, conf, tmpPath, bounds, density);
                return;
            case 123:
                // Ellipse with an X whose ends lie on the ellipse. sqrt(2)/4 of the width equals
                // the half-width times cos 45°, so for width 100 each half-span is about 35.36 =
                // 50 × 0.7071.
                float dx4 = ((float) Math.sqrt(2.0d)) * bounds.width() * 0.25f;
                float dy3 = ((float) Math.sqrt(2.0d)) * bounds.height() * 0.25f;
                float cx = bounds.exactCenterX();
                float cy = bounds.exactCenterY();
                tmpPath.reset();
                tmpRectF.set(bounds.left, bounds.top, bounds.right, bounds.bottom);
                tmpPath.addOval(tmpRectF, Path.Direction.CW);
                tmpPath.moveTo(cx - dx4, cy - dy3);
                tmpPath.lineTo(cx + dx4, cy + dy3);
                tmpPath.moveTo(cx + dx4, cy - dy3);
                tmpPath.lineTo(cx - dx4, cy + dy3);
                ShapePainter.paint(canvas, editControl, pageIndex, conf, tmpPath, bounds, density);
                return;
            case 124:
                tmpPath.reset();
                tmpRectF.set(bounds.left, bounds.top, bounds.right, bounds.bottom);
                tmpPath.addOval(tmpRectF, Path.Direction.CW);
                // Ellipse with a vertical and a horizontal diameter, each an open subpath reaching
                // the ellipse's edge.
                tmpPath.moveTo(bounds.exactCenterX(), bounds.top);
                tmpPath.lineTo(bounds.exactCenterX(), bounds.bottom);
                tmpPath.moveTo(bounds.left, bounds.exactCenterY());
                tmpPath.lineTo(bounds.right, bounds.exactCenterY());
                ShapePainter.paint(canvas, editControl, pageIndex, conf, tmpPath, bounds, density);
                return;
            case 125:
                tmpPath.reset();
                // Two triangles meeting at the center, forming an hourglass with horizontal top
                // and bottom edges. The outline crosses itself at the center point.
                tmpPath.moveTo(bounds.left, bounds.top);
                tmpPath.lineTo(bounds.right, bounds.top);
                tmpPath.lineTo(bounds.exactCenterX(), bounds.exactCenterY());
                tmpPath.lineTo(bounds.right, bounds.bottom);
                tmpPath.lineTo(bounds.left, bounds.bottom);
                tmpPath.lineTo(bounds.exactCenterX(), bounds.exactCenterY());
                tmpPath.close();
                ShapePainter.paint(canvas, editControl, pageIndex, conf, tmpPath, bounds, density);
                return;
            case 126:
                tmpPath.reset();
                tmpPath.moveTo(bounds.exactCenterX(), bounds.top);
                tmpPath.lineTo(bounds.right, bounds.exactCenterY());
                tmpPath.lineTo(bounds.exactCenterX(), bounds.bottom);
                tmpPath.lineTo(bounds.left, bounds.exactCenterY());
                tmpPath.close();
                // Diamond plus an open horizontal line joining its left and right vertices.
                tmpPath.moveTo(bounds.left, bounds.exactCenterY());
                tmpPath.lineTo(bounds.right, bounds.exactCenterY());
                ShapePainter.paint(canvas, editControl, pageIndex, conf, tmpPath, bounds, density);
                return;
            case 127:
                tmpPath.reset();
                // Triangle with its apex at the top center and its base along the bottom.
                tmpPath.moveTo(bounds.exactCenterX(), bounds.top);
                tmpPath.lineTo(bounds.right, bounds.bottom);
                tmpPath.lineTo(bounds.left, bounds.bottom);
                tmpPath.close();
                ShapePainter.paint(canvas, editControl, pageIndex, conf, tmpPath, bounds, density);
                return;
            case 128:
                tmpPath.reset();
                // Triangle with its base along the top and its apex at the bottom center.
                tmpPath.moveTo(bounds.left, bounds.top);
                tmpPath.lineTo(bounds.right, bounds.top);
                tmpPath.lineTo(bounds.exactCenterX(), bounds.bottom);
                tmpPath.close();
                ShapePainter.paint(canvas, editControl, pageIndex, conf, tmpPath, bounds, density);
                return;
            case 129:
            // Leaves tmpPath as the previous call left it and paints nothing.
            default:
                return;
            case 130:
                // Convex left edge and concave right edge, both half-ellipses with a horizontal
                // radius of 16% of width. The right arc's box is centered on bounds.right, so its
                // notch reaches right minus radius. For width 100 and radius 16, the notch reaches
                // x=84 and the left bulge spans 0 to 32. The connecting arcTo line and close form
                // the top and bottom edges.
                float radius = bounds.width() * 0.16f;
                tmpPath.reset();
                tmpRectF.set(bounds.right - radius, bounds.top, bounds.right + radius, bounds.bottom);
                tmpPath.arcTo(tmpRectF, 90.0f, 180.0f);
                tmpRectF.set(bounds.left, bounds.top, bounds.left + (2.0f * radius), bounds.bottom);
                tmpPath.arcTo(tmpRectF, 270.0f, -180.0f);
                tmpPath.close();
                ShapePainter.paint(canvas, editControl, pageIndex, conf, tmpPath, bounds, density);
                return;
            case 131:
                // Paints three paths in turn: the inscribed oval, a short bottom-right path, then
                // an open polyline. The polyline runs from 15% of width left of the right edge at
                // 15% of height above the bottom, across to the right edge, down to the corner and
                // left to the bottom center.
                float dx5 = bounds.width() * 0.15f;
                float dy4 = bounds.height() * 0.15f;
                tmpPath.reset();
                tmpRectF.set(bounds.left, bounds.top, bounds.right, bounds.bottom);
                tmpPath.addOval(tmpRectF, Path.Direction.CW);
                ShapePainter.paint(canvas, editControl, pageIndex, conf, tmpPath, bounds, density);
                // needsState is read before the next two paint calls. Its only use is deciding
                // whether selectionState is created before the third paint.
                boolean needsState = conf.needsSelectionState();
                tmpPath.reset();
                tmpPath.moveTo(bounds.exactCenterX(), bounds.bottom - dy4);
                tmpPath.lineTo(bounds.right, bounds.bottom - dy4);
                tmpPath.lineTo(bounds.right, bounds.bottom);
                tmpPath.moveTo(bounds.exactCenterX(), bounds.bottom);
                tmpPath.close();
                ShapePainter.paint(canvas, editControl, pageIndex, conf, tmpPath, bounds, density);
                // Lazily create the selection state when the config asked for one before painting.
                if (needsState && conf.selectionState == null) {
                    conf.selectionState = new SelectionState();
                }
                tmpPath.reset();
                tmpPath.moveTo(bounds.right - dx5, bounds.bottom - dy4);
                tmpPath.lineTo(bounds.right, bounds.bottom - dy4);
                tmpPath.lineTo(bounds.right, bounds.bottom);
                tmpPath.lineTo(bounds.exactCenterX(), bounds.bottom);
                ShapePainter.paint(canvas, editControl, pageIndex, conf, tmpPath, bounds, density);
                return;
            case 132:
                // Upright cylinder. The top cap is a full ellipse 32% of height tall. arcTo then
                // starts a new contour on the lower half of a matching bottom ellipse, from right
                // to left. A line runs up the left side to the top ellipse, whose lower half is
                // followed from left to right, and close draws the right side down.
                float bh = bounds.height() * 0.32f;
                tmpPath.reset();
                tmpRectF.set(bounds.left, bounds.top, bounds.right, bounds.top + bh);
                tmpPath.addOval(tmpRectF, Path.Direction.CW);
                tmpRectF.set(bounds.left, bounds.bottom - bh, bounds.right, bounds.bottom);
                tmpPath.arcTo(tmpRectF, 0.0f, 180.0f);
                tmpRectF.set(bounds.left, bounds.top, bounds.right, bounds.top + bh);
                tmpPath.arcTo(tmpRectF, 180.0f, -180.0f);
                tmpPath.close();
                ShapePainter.paint(canvas, editControl, pageIndex, conf, tmpPath, bounds, density);
                return;
            case 133:
                // Horizontal cylinder. The right end cap is a full ellipse 34% of width wide. The
                // body follows that ellipse's left half from bottom to top, lines over to the top
                // of a matching ellipse at the left end, follows its left half down, and closes
                // along the bottom edge.
                float p3 = bounds.width() * 0.34f;
                tmpPath.reset();
                tmpRectF.set(bounds.right - p3, bounds.top, bounds.right, bounds.bottom);
                tmpPath.addOval(tmpRectF, Path.Direction.CW);
                tmpPath.moveTo(bounds.right - (p3 / 2.0f), bounds.bottom);
                tmpRectF.set(bounds.right - p3, bounds.top, bounds.right, bounds.bottom);
                tmpPath.arcTo(tmpRectF, 90.0f, 180.0f);
                tmpRectF.set(bounds.left, bounds.top, bounds.left + p3, bounds.bottom);
                tmpPath.arcTo(tmpRectF, 270.0f, -180.0f);
                tmpPath.close();
                ShapePainter.paint(canvas, editControl, pageIndex, conf, tmpPath, bounds, density);
                return;
            case 134:
                // Starts at the left edge's mid-height and slants out to 16% of width in at top
                // and bottom. The right end is a half-ellipse with a horizontal radius of 16% of
                // width spanning the full height.
                float offset7 = bounds.width() * 0.16f;
                tmpPath.reset();
                tmpPath.moveTo(bounds.left, bounds.exactCenterY());
                tmpPath.lineTo(bounds.left + offset7, bounds.top);
                tmpRectF.set(bounds.right - (2.0f * offset7), bounds.top, bounds.right, bounds.bottom);
                tmpPath.arcTo(tmpRectF, 270.0f, 180.0f);
                tmpPath.lineTo(bounds.left + offset7, bounds.bottom);
                tmpPath.close();
                ShapePainter.paint(canvas, editControl, pageIndex, conf, tmpPath, bounds, density);
                return;
            case 135:
                tmpPath.reset();
                // Runs along the top from the top-left corner to the top center, then follows the
                // right half of the inscribed ellipse down to the bottom center. It returns along
                // the bottom to the bottom-left corner and closes up the left edge, giving a
                // square left half and a round right half.
                tmpPath.moveTo(bounds.left, bounds.top);
                tmpRectF.set(bounds.left, bounds.top, bounds.right, bounds.bottom);
                tmpPath.arcTo(tmpRectF, 270.0f, 180.0f);
                tmpPath.lineTo(bounds.left, bounds.bottom);
                tmpPath.close();
                ShapePainter.paint(canvas, editControl, pageIndex, conf, tmpPath, bounds, density);
                return;
            case 176:
                // One radius, 18% of the shorter side, for all corners, so corners stay circular
                // in wide or tall boxes. For 100x50 each radius is 9.
                float corner = Math.min(bounds.width(), bounds.height()) * 0.18f;
                tmpPath.reset();
                tmpRectF.set(bounds.left, bounds.top, bounds.right, bounds.bottom);
                tmpPath.addRoundRect(tmpRectF, new float[]{corner, corner, corner, corner, corner, corner, corner, corner}, Path.Direction.CW);
                ShapePainter.paint(canvas, editControl, pageIndex, conf, tmpPath, bounds, density);
                return;
            case 177:
                // Pentagon pointing down: a full-width top, sides ending 20% of height above the
                // bottom, meeting at the bottom center.
                float tip = bounds.height() * 0.2f;
                tmpPath.reset();
                tmpPath.moveTo(bounds.left, bounds.top);
                tmpPath.lineTo(bounds.right, bounds.top);
                tmpPath.lineTo(bounds.right, bounds.bottom - tip);
                tmpPath.lineTo(bounds.exactCenterX(), bounds.bottom);
                tmpPath.lineTo(bounds.left, bounds.bottom - tip);
                tmpPath.close();
                ShapePainter.paint(canvas, editControl, pageIndex, conf, tmpPath, bounds, density);
                return;
        }
    }

    /**
     * Paints a rectangle-like outline with a curved bottom in bounds. Both offsets come from the
     * height: d1x is 20% and d1y is 7%. It builds its path in tmpPath and tmpRectF and never
     * writes to bounds.
     */
    public static void drawBucket(Canvas canvas, f_2 editControl, int pageIndex, ShapeConfig conf, Rect bounds, float density) {
        float d1x = bounds.height() * 0.2f;
        float d1y = bounds.height() * 0.07f;
        tmpPath.reset();
        tmpPath.moveTo(bounds.left, bounds.top);
        tmpPath.lineTo(bounds.right, bounds.top);
        // Quarter-ellipse whose box is centered horizontally on bounds.right with center y at
        // bottom - d1y. It runs from (right, bottom - d1x) to (centerX, bottom - d1y), exactly
        // where the next half-ellipse starts, so the two join with no straight segment. For bounds
        // (0,0,100,50): the right edge goes down to y 40, curves to (50, 46.5), dips to 50 and
        // ends at (0, 46.5).
        tmpRectF.set(bounds.exactCenterX(), bounds.bottom - d1x, (bounds.width() / 2.0f) + bounds.right, (bounds.bottom + d1x) - (2.0f * d1y));
        tmpPath.arcTo(tmpRectF, 270.0f, -90.0f);
        tmpRectF.set(bounds.left, bounds.bottom - (2.0f * d1y), bounds.exactCenterX(), bounds.bottom);
        // Half-ellipse from the center down to bounds.bottom and up to the left edge at bottom -
        // d1y. close then draws the left edge back to the top-left corner.
        tmpPath.arcTo(tmpRectF, 0.0f, 180.0f);
        tmpPath.close();
        ShapePainter.paint(canvas, editControl, pageIndex, conf, tmpPath, bounds, density);
    }
}
