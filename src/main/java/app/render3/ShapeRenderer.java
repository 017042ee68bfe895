/*
 * Draws a page onto an Android Canvas, scaling model coordinates by a scale factor. drawPage fills
 * the background, draws each layer listed in masterIndexes, then draws the page's own layer. Each
 * layer goes through drawLayer, which filters its shapes and passes them to drawItem. drawItem
 * picks a branch from the shape's class or type code and recurses into containers. Text shapes go
 * to drawNode, which builds a laid-out text view once per shape and stores it on the shape.
 * tmpRect is a scratch rectangle shared by drawPage and the cell branch of drawItem.
 */
package app.render3;

import app.shape.BaseShape;
import app.shape.GeometryShape;
import shape.FileStore;
import app.shape.FrameShape;
import app.shape.GroupShape;
import app.shape.PictureShape;
import shape.RescanTask;
import app.shape.ShapeConfig;
import shape.TableCell;

import slide.AppSettingPermissionIntroducer;
import slide.FontManager;

import slideview.FadeTarget;
import app.image.ImageLoader;
import app.core2.CrashLogger;
import app.params.TextAttributeMap;
import app.params.ElementBase;
import app.params.Paragraph;
import text.ScanRunnable;
import app.params.TextLeaf;
import app.params.Window2;
import app.selection.Highlight;
import app.shape2.BorderDrawer;
import app.shape2.PaintDefaults;
import app.state.SelectionState;
import app.viewer.PageRenderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.google.android.spw.java.awt.Color;
import com.google.android.spw.java.awt.Dimension;
import com.google.android.spw.java.awt.Rectangle;
import com.google.android.spw.pg.control.Presentation;

import textview.FavoriteTask;

import app.autoshape.ShapePainter;

/**
 * Reached through getInstance; drawItem and drawPage are instance methods because they share
 * tmpRect.
 */
public final class ShapeRenderer {

    /**
     * Created lazily by getInstance; volatile so the double-checked lock there never hands another
     * thread a half-built object.
     */
    public static volatile ShapeRenderer instance;
    /**
     * Reused for every background and cell fill instead of allocating a Rect per draw; drawPage
     * fills it while holding the instance lock.
     */
    public final Rect tmpRect = new Rect();

    /**
     * Draws one text shape at its scaled top-left, building and caching a FavoriteTask on first
     * use; the canvas state is saved and restored around the drawing.
     */
    public static void drawNode(Canvas g, AppSettingPermissionIntroducer ctx, FadeTarget RVView, int pageNum, FileStore shape, float scale) {
        Rectangle nodeBounds = shape.bounds;
        Window2 text = shape.getSection();
        // A null section or one with end equal to start has nothing to lay out, so the method
        // returns before touching the canvas.
        if (text == null || text.end - text.start == 0) {
            return;
        }

        g.save();

        FavoriteTask renderer = shape.getTextView();
        Presentation presentation = RVView.presentation;
        // The substitution runs only while no text view is cached yet, so it happens at most once
        // per shape for as long as that view stays stored.
        if (presentation != null && renderer == null && (shape.getFieldType() == 1 || shape.placeholderType == 8)) {
            ScanRunnable holder = ctx.textHolder;
            holder.section = text;
            String str = text.getText();
            // "*" stands for the slide number
            if (str != null && str.contains("*")) {
                // The number is pageNum plus the model's g value; with pageNum 3 and g of 1,
                // "Slide *" becomes "Slide 4".
                String newStr = str.replace("*", String.valueOf(pageNum + presentation.getPGModel().g));

                // The new section has one paragraph holding one leaf that spans the whole new
                // string. Attributes are cloned from the old section, its first paragraph and that
                // paragraph's first leaf, so any further paragraphs or runs are dropped.
                text = new Window2();
                text.start = 0;
                text.end = newStr.length();
                text.attributes = ((TextAttributeMap)shape.getSection().attributes).clone();
                Paragraph para = (Paragraph)shape.getSection().elements.elementAt(0);
                Paragraph para1 = new Paragraph();
                para1.start = 0;
                para1.end = newStr.length();
                para1.attributes = ((TextAttributeMap)para.attributes).clone();
                text.appendChild(para1);
                ElementBase el = (TextLeaf)para.getChild(0);
                TextLeaf el1 = new TextLeaf(newStr);
                el1.start = 0;
                el1.end = newStr.length();
                el1.attributes = ((TextAttributeMap)el.attributes).clone();
                para1.appendChild(el1);
                shape.setSection(text);
            }
        }

        // The holder's section is set before FavoriteTask is built, so layout sees the substituted
        // section when one was made. The shape keeps the result, so later draws can skip layout.
        if (renderer == null) {
            ScanRunnable holder = ctx.textHolder;
            holder.section = text;
            renderer = new FavoriteTask(RVView, holder);
            renderer.setLayoutParam(shape.getLayoutParam());
            renderer.layout();
            shape.setTextView(renderer);
        }

        // With PageRenderer.debugMode set, the highlight takes the shape's style and shows for any
        // shape in selectedShapes; otherwise it shows only for the single selectedShape.
        Highlight shapeHighlight = RVView.highlight;
        if (PageRenderer.debugMode) {
            shapeHighlight.setStyle(shape);
            shapeHighlight.setVisible(RVView.selectedShapes.contains(shape));
        } else {
            shapeHighlight.setVisible(shape == RVView.selectedShape);
        }
        
        // Truncated with a cast, unlike toRect, which rounds; at scale 1.5 an x of 7 gives 10, not
        // 11.
        int x = (int)(nodeBounds.x * scale);
        int y = (int)(nodeBounds.y * scale);
        renderer.draw(g, x, y, scale);
        // The shared highlight is hidden again right after drawing so the next shape does not
        // inherit its visibility.
        shapeHighlight.setVisible(false);
        
        g.restore();
    }

    /**
     * Each of x, y, width and height is rounded on its own, so right is round(x)+round(width).
     * With x 10, width 15 and scale 1.5, left is 15 and width rounds 22.5 up to 23, giving right
     * 38.
     */
    public static Rect toRect(BaseShape shape, float scale) {
        Rectangle bounds = shape.getBounds();
        int x = Math.round(bounds.x * scale);
        int y = Math.round(bounds.y * scale);
        int width = Math.round(bounds.width * scale);
        int height = Math.round(bounds.height * scale);
        return new Rect(x, y, x + width, y + height);
    }

    /**
     * Double-checked locking: the unsynchronized check skips the lock once the instance exists,
     * and the second check inside the lock stops two threads from both creating one.
     */
    public static ShapeRenderer getInstance() {
        if (instance == null) {
            synchronized (ShapeRenderer.class) {
                if (instance == null) {
                    instance = new ShapeRenderer();
                }
            }
        }
        return instance;
    }

    /**
     * A vertical flip is applied as an extra 180 degrees; rotation 30 with flipVertical becomes
     * 210. The canvas turns about the scaled centre of the bounds, and a total of 0 leaves it
     * untouched.
     */
    public static void applyRotation(Canvas g, BaseShape shape, float scale) {
        Rectangle b = shape.getBounds();

        float angle = shape.rotation;
        if (shape.flipVertical) {
            angle += 180f;
        }
        if (angle != 0f) {
            float cx = (b.x + b.width / 2f);
            float cy = (b.y + b.height / 2f);
            g.rotate((float) angle, (float)(cx * scale), (float)(cy * scale));
        }
    }

    /**
     * The outer save and restore undo every transform a branch applies, so siblings and later
     * shapes start from the caller's canvas state. A shape matching no branch draws nothing.
     */
    public final void drawItem(Canvas g, AppSettingPermissionIntroducer ctx, FadeTarget RVView, int pageNum, BaseShape shape, float scale) {
        g.save();
        if (shape instanceof GroupShape) {
            Rect dr = toRect(shape, scale);
            BaseShape sh = (BaseShape)shape;

            boolean fv = sh.flipVertical;
            boolean fh = sh.flipHorizontal;

            // Mirrors the canvas inside the group's rect: a point at y maps to bottom minus (y
            // minus top), so top and bottom swap while x stays put.
            if (fv) {
                g.translate(dr.left, dr.bottom);
                g.scale(1, -1);
                g.translate(-dr.left, -dr.top);
            }
            // Maps x to right minus (x minus left); with left 10 and right 50, x 10 lands at 50
            // and x 50 at 10, and y is unchanged.
            if (fh) {
                g.translate(dr.right, dr.top);
                g.scale(-1, 1);
                g.translate(-dr.left, -dr.top);
            }

            float angle = sh.rotation;
            if (angle != 0) {
                g.rotate(angle, dr.exactCenterX(), dr.exactCenterY());
            }
            // Children are drawn through the group's flips and rotation. When hideChildren is set,
            // every child is skipped but the loop still runs.
            BaseShape[] children = ((GroupShape)shape).getChildren();
            for (int i = 0; i < children.length; i++) {
                BaseShape child = children[i];
                if (!sh.hideChildren) {
                    drawItem(g, ctx, RVView, pageNum, child, scale);
                }
            }
        } else if (shape.getType() == 8) {
            Rect drt = toRect(shape, scale);
            FrameShape tb = (FrameShape)shape;
            BorderDrawer.drawOutline(g, RVView.getControl(), pageNum, tb, drt, scale);
            // The outline is drawn in page coordinates first; after this translate, child bounds
            // are read relative to the frame's top-left corner.
            g.translate(drt.left, drt.top);

            for (BaseShape child : tb.getChildren()) {
                drawItem(g, ctx, RVView, pageNum, child, scale);
            }
        } else if (shape.getType() == 1) {
            drawNode(g, ctx, RVView, pageNum, (FileStore)shape, scale);
        } else if (shape.getType() == 4 || shape.getType() == 2) {
            ShapePainter.draw(g, RVView.getControl(), pageNum, (ShapeConfig)shape, scale);
        } else if (shape.getType() == 0) {
            PictureShape picture = (PictureShape)shape;
            // This inner save keeps the picture's rotation from reaching the outline and image of
            // other shapes; the outer restore alone would also undo it, but only after this
            // branch.
            g.save();
            applyRotation(g, picture, scale);

            Rectangle sb = picture.bounds;
            Rect drt = toRect(picture, scale);
            BorderDrawer.drawOutline(g, RVView.getControl(), pageNum, picture, drt, scale);
            ImageLoader.instance.drawImage(g, RVView.getControl(), pageNum, picture.createRequest(RVView.getControl()),
                    (float)(sb.x * scale), (float)(sb.y * scale),
                    scale, (float)(sb.width * scale), (float)(sb.height * scale), picture.imageOptions);
            g.restore();
        } else if (shape.getType() == 5) {
            GeometryShape actionButton = (GeometryShape)shape;
            g.save();
            Rectangle sb = actionButton.bounds;

            Paint paint = PaintDefaults.INSTANCE.obtainPaint();

            applyRotation(g, actionButton, scale);
            // The scale must be set before draw, which receives already scaled, truncated bounds.
            actionButton.renderer.setScale(scale);
            actionButton.renderer.draw(g, RVView.getControl(), (int)(sb.x * scale),
                    (int)(sb.y * scale), (int)(sb.width * scale),
                    (int)(sb.height * scale),
                    paint);
            g.restore();
        } else if (shape.getType() == 6) {
            RescanTask group = (RescanTask)shape;
            g.save();
            // The rotation is applied once for the whole grid of cells, so every cell fill, border
            // line and cell text below is drawn rotated with it.
            applyRotation(g, group, scale);

            int cellCount = group.getCellCount();
            for (int i = 0; i < cellCount; i++) {
                TableCell cell = group.getCell(i);
                // Null cells are skipped so a grid with empty slots still draws its remaining
                // cells.
                if (cell == null) {
                    continue;
                }
                // The fill rect runs from d() and e() scaled to d()+c() and e()+b() scaled, each
                // rounded.
                com.google.android.spw.java.awt.a_2 cellBounds = cell.getCellBounds();
                int x = Math.round(cellBounds.d() * scale);
                int y = Math.round(cellBounds.e() * scale);
                int x1 = Math.round((cellBounds.d() + cellBounds.c()) * scale);
                int y1 = Math.round((cellBounds.e() + cellBounds.b()) * scale);
                tmpRect.set(x, y, x1, y1);
                BorderDrawer.drawBorder(g, RVView.getControl(), pageNum, cell.getFill(), tmpRect, scale);

                Paint paint = PaintDefaults.INSTANCE.obtainPaint();
                int oldCol = paint.getColor();
                g.save();
                // Border lines are drawn as filled rects lineLength thick; at scale 0.5 they stay
                // 1 pixel thick instead of 0.5.
                float lineLength = Math.max(1, scale);
                SelectionState left = cell.getLeftBorder();
                if (left != null) {
                    // A border without a selection keeps whatever colour the paint already has,
                    // which may be the previous border's colour in this cell.
                    if (left.getSelection() != null) {
                        paint.setColor(left.getSelection().offset);
                    }
                    paint.setStrokeWidth(left.getPageCount() * scale);
                    g.drawRect(cellBounds.d() * scale, cellBounds.e() * scale, cellBounds.d() * scale + lineLength,
                        (cellBounds.e() + cellBounds.b()) * scale, paint);
                }
                SelectionState top = cell.getTopBorder();
                if (top != null) {
                    if (top.getSelection() != null) {
                        paint.setColor(top.getSelection().offset);
                    }
                    paint.setStrokeWidth(top.getPageCount() * scale);
                    g.drawRect(cellBounds.d() * scale, cellBounds.e() * scale, (cellBounds.d() + cellBounds.c()) * scale,
                        cellBounds.e() * scale + lineLength, paint);
                }
                SelectionState right = cell.getRightBorder();
                if (right != null) {
                    if (right.getSelection() != null) {
                        paint.setColor(right.getSelection().offset);
                    }
                    paint.setStrokeWidth(right.getPageCount() * scale);
                    g.drawRect((cellBounds.d() + cellBounds.c()) * scale, cellBounds.e() * scale,
                        (cellBounds.d() + cellBounds.c()) * scale + lineLength, (cellBounds.e() + cellBounds.b()) * scale, paint);
                }
                SelectionState bottom = cell.getBottomBorder();
                if (bottom != null) {
                    if (bottom.getSelection() != null) {
                        paint.setColor(bottom.getSelection().offset);
                    }
                    paint.setStrokeWidth(bottom.getPageCount() * scale);
                    g.drawRect(cellBounds.d() * scale, (cellBounds.e() + cellBounds.b()) * scale, (cellBounds.d() + cellBounds.c()) * scale,
                        (cellBounds.e() + cellBounds.b()) * scale + lineLength, paint);
                }
                // The shared paint's colour is put back after all four borders so later users of
                // PaintDefaults get the colour they started with.
                paint.setColor(oldCol);
                g.restore();

                // Cell text is drawn after the fill and borders, so it appears on top of them.
                FileStore cs = cell.getTextShape();
                if (cs != null) {
                    drawNode(g, ctx, RVView, pageNum, cs, scale);
                }
            }
            g.restore();
        }
        g.restore();
    }

    /**
     * Draws the visible shapes of one layer in list order, so later shapes cover earlier ones; a
     * null layer draws nothing.
     */
    public final void drawLayer(Canvas g, AppSettingPermissionIntroducer ctx, FadeTarget RVView, FontManager layer, int pageNum, float scale) {
        if (layer != null) {
            int shapeCount = layer.shapes.size();
            for (int i = 0; i < shapeCount; i++) {
                BaseShape shape = layer.getShape(i);
                if (shape.isHidden()) {
                    continue;
                }

                int type = shape.getSubType();
                // In a layer whose type is 2 every shape is drawn; in other layers only shapes
                // with sub-type 0 or 19 through 24 are drawn, and the rest are skipped.
                if (layer.type == 2 || type == 0 || type == 19 || type == 20
                    || type == 21 || type == 22 || type == 23 || type == 24) {
                    drawItem(g, ctx, RVView, pageNum, shape, scale);
                } else if (CrashLogger.isTraceEnabled()) {
                    int layerType = layer.type;
                    if (layerType == 0 || layerType == 1) {
                        Rectangle bounds = shape.getBounds();
                        if (bounds != null && bounds.width > 0 && bounds.height > 0) {
                            int width = ctx.pageSize.width;
                        }
                    }
                }
            }
        }
    }

    /**
     * Holds the instance lock for the whole page, so tmpRect is not refilled by another drawPage
     * call partway through.
     */
    public final void drawPage(Canvas g, AppSettingPermissionIntroducer ctx, FadeTarget RVView, FontManager page, float scale) {
        synchronized (this) {
            Dimension size = ctx.pageSize;
            tmpRect.set(0, 0, (int)(size.width * scale), (int)(size.height * scale));
            // drawBorder reports whether it painted the background; if it did not, the page is
            // cleared to white so it never keeps old pixels.
            boolean filled = BorderDrawer.drawBorder(g, RVView.getControl(), page.pageNumber, page.background, tmpRect, scale);
            if (!filled) {
                g.drawColor(Color.white.getRGB());
            }

            int[] layers = page.masterIndexes;
            if (CrashLogger.isTraceEnabled()) {
                int w = layers[0];
                int h = layers[1];
            }
            // Layers are drawn in the order masterIndexes lists them; an index for which getSlide
            // returns null is skipped.
            for (int layerType : layers) {
                FontManager layer = ctx.getSlide(layerType);
                if (CrashLogger.isTraceEnabled()) {
                    if (layer != null) {
                        String.valueOf(layer.type);
                    }
                    if (layer != null) {
                        layer.getLabel();
                    }
                }

                if (layer != null) {
                    drawLayer(g, ctx, RVView, layer, page.pageNumber, scale);
                }
            }

            // The page's own shapes are drawn last so they sit above every master layer.
            drawLayer(g, ctx, RVView, page, page.pageNumber, scale);
        }
    }
}
