/*
 * Renders one table cell of a laid-out document and maps points and text offsets to and from it.
 * Children load lazily. When no child exists yet, draw, hitTest, getBounds and locate call
 * ensureLoaded, which uses the loaded flag to guard a single getDocument call. draw paints an
 * optional fill, then up to four style-sheet borders around the cell, then the child view, then
 * the inherited drawing. hitTest and locate first pick the child row whose vertical span holds the
 * point, then pass the query to that child in cell-local coordinates.
 */
package app.render;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;

import app.core2.AppConfig;
import app.core2.CrashLogger;
import app.layout.ElementNode;
import app.layout.LayoutNode;
import app.params.ParamReader;
import app.params.TextAttributes;
import app.params.TextElement;
import app.state.CellStyle;
import app.state.PageState;
import com.google.android.spw.java.awt.Rectangle;
import com.google.android.spw.system.EditControl;

public class CellRenderer extends LayoutNode {
   /**
    * Optional view drawn at the cell's scaled origin before the inherited drawing runs; it is
    * disposed together with the cell.
    */
   public BulletView child;
   /**
    * Set before the load starts, so concurrent callers skip a second load; it is cleared again
    * when the load fails or the cell is disposed.
    */
   public boolean loaded = false;

   public CellRenderer(TextElement elem) {
      this.element = elem;
   }
 
   /**
    * Moves both ends of the text range by delta, so the range length stays the same; a zero delta
    * changes nothing.
    */
   public final void shiftOrigin(long delta) {
      if (delta == 0L) {
         return;
      }
      this.start += delta;
      this.end += delta;
   }

   public final void ensureLoaded() {
      synchronized (this) {
         if (this.loaded) {
            return;
         }
         // The flag is claimed inside the lock and the load runs outside it, so only one caller
         // runs getDocument while other callers return at once, even before the load has finished.
         this.loaded = true;
      }
      try {
         this.getDocument();
         synchronized (this) {
            this.loaded = true;
         }
      } catch (Exception e) {
         // On failure the flag is cleared so a later call retries, and the exception still reaches
         // the caller.
         synchronized (this) {
            this.loaded = false;
            throw e;
         }
      }
   }

   @Override
   public void dispose() {
      super.dispose();
      if (this.child != null) {
         this.child.dispose();
      }
      // Clearing the flag lets a later draw or query load the cell again.
      this.loaded = false;
   }

   @Override
   public void draw(Canvas canvas, int offsetX, int offsetY, float zoom) {
      // A load is attempted only when there are no children and no load has been claimed.
      if (this.firstChild == null && !this.loaded) {
         this.ensureLoaded();
      }

      // Scaled screen origin of the cell is the layout position times zoom plus the caller's
      // offset; for example, x 40 at zoom 1.5 with offset 10 gives 70.
      int adjX = (int) ((float) this.x * zoom) + offsetX;
      int adjY = (int) ((float) this.y * zoom) + offsetY;

      if (this.element != null && this.element.getAttribute() != null) {
         int fillClr = ((TextAttributes) this.element.getAttribute()).getInt((short) 4115, true);
         // The fill is skipped when the attribute is Integer.MIN_VALUE or -1, or when there is no
         // parent to size it from.
         if (fillClr != Integer.MIN_VALUE && fillClr != -1 && this.parent != null) {
            Paint fp = new Paint();
            fp.setColor(fillClr);
            fp.setStyle(Paint.Style.FILL);

            int padLeft = this.element != null && this.element.getAttribute() != null
                    ? ParamReader.getPadLeft(this.element.getAttribute()) : 0;
            // The fill starts left of the origin by the left padding, scaled by
            // AppConfig.thinStrokeWidth and zoom, so it also covers the padding.
            int left = adjX - (int) ((float) padLeft * AppConfig.thinStrokeWidth * zoom);
            int top = adjY;
            // The width comes from the parent's content width, not the cell's own width; for
            // example, parent width 200 with margins 10 and 10 at zoom 1.5 fills 270 pixels.
            int cellWidth = this.parent.width - this.parent.leftMargin - this.parent.rightMargin;
            int cellHeight = this.height;
            int fillW = (int) ((float) cellWidth * zoom);
            int fillH = (int) ((float) cellHeight * zoom);

            canvas.drawRect(left, top, left + fillW, top + fillH, fp);

            if (CrashLogger.isTraceEnabled()) {
               Integer.toHexString(fillClr);
            }
         }
      }

      if (this.element != null && this.element.getAttribute() != null) {
         int idxStyle = ((TextAttributes) this.element.getAttribute()).getInt((short) 4116, true);
         // Only a non-negative index is looked up in the control's style sheet; a null control,
         // sheet, style sheet or style skips the borders without error.
         if (idxStyle != Integer.MIN_VALUE && idxStyle >= 0) {
            EditControl ctrl = this.getControl();
            if (ctrl != null && ctrl.getSheet() != null && ctrl.getSheet().getStyleSheet() != null) {
               CellStyle styleData = ctrl.getSheet().getStyleSheet().getStyle(idxStyle);
               if (styleData != null && this.parent != null) {
                  int cellW = this.parent.width - this.parent.leftMargin - this.parent.rightMargin;
                  int scaledCellW = (int) ((float) cellW * zoom);
                  int strokeLeft = 0;
                  if (this.element.getAttribute() != null) {
                     // The padding is scaled by thinStrokeWidth here and by zoom on the next line,
                     // which matches the left edge of the fill.
                     strokeLeft = (int) ((float) ParamReader.getPadLeft(this.element.getAttribute()) * AppConfig.thinStrokeWidth);
                  }
                  int strokeLeftX = adjX - (int) ((float) strokeLeft * zoom);
                  int strokeRight = strokeLeftX + scaledCellW;
                  float rowTop = adjY;
                  float rowBottom = adjY + (float) this.height * zoom;

                  // When the cell has children, the vertical extent of the borders runs from the
                  // first child's top to the last child's bottom instead of using the cell height.
                  ElementNode firstNodeInCell = this.firstChild;
                  ElementNode lastNodeInCell = this.firstChild;
                  if (firstNodeInCell != null) {
                     while (lastNodeInCell.getNext() != null) {
                        lastNodeInCell = lastNodeInCell.getNext();
                     }
                  }

                  if (firstNodeInCell != null) {
                     rowTop = adjY + (float) firstNodeInCell.getY() * zoom;
                     int lastNodeEndY = lastNodeInCell.getY() + lastNodeInCell.getHeight();
                     rowBottom = adjY + (float) lastNodeEndY * zoom;
                  }

                  // One Paint is reused for all four sides, so each side sets its width, color and
                  // path effect again.
                  Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                  strokePaint.setStyle(Paint.Style.STROKE);

                  PageState top = styleData.getTopBorder();
                  PageState bot = styleData.getBottomBorder();
                  PageState lft = styleData.getLeftBorder();
                  PageState rgt = styleData.getRightBorder();

                  // Each border is pushed outward by its getZoomLevel value times zoom: up for the
                  // top, down for the bottom, and out to the left and right for the sides.
                  float topYFinal = top != null ? rowTop - (float) top.getZoomLevel() * zoom : rowTop;
                  float botYFinal = bot != null ? rowBottom + (float) bot.getZoomLevel() * zoom : rowBottom;
                  float leftXFinal = lft != null ? (float) strokeLeftX - (float) lft.getZoomLevel() * zoom : (float) strokeLeftX;
                  float rightXFinal = rgt != null ? (float) strokeRight + (float) rgt.getZoomLevel() * zoom : (float) strokeRight;

                  if (CrashLogger.isTraceEnabled()) {
                     String firstCellYStr = firstNodeInCell != null ? String.valueOf(firstNodeInCell.getY()) : "null";
                     String lastCellYStr = lastNodeInCell != null ? String.valueOf(lastNodeInCell.getY()) : "null";
                     String actualHeightStr = lastNodeInCell != null ? String.valueOf(lastNodeInCell.getHeight()) : "null";
                     String topBdZoomStr = top != null ? String.valueOf((int) top.getZoomLevel()) : "N/A";
                     String botBdZoomStr = bot != null ? String.valueOf((int) bot.getZoomLevel()) : "N/A";
                  }

                  float borderWidth;
                  if (top != null) {
                     borderWidth = (float) top.getPageCount() * zoom;
                     // The width is getPageCount times zoom, with a floor of 1 pixel so that thin
                     // borders stay visible at small zoom.
                     strokePaint.setStrokeWidth(Math.max(1.0F, borderWidth));
                     strokePaint.setColor(top.getPageIndex());
                     if (top.isDirty()) {
                        // The line is dashed when isDirty is true, using a 3:1 dash-to-gap pattern
                        // scaled by zoom; the solid branch clears any dash effect left on the
                        // shared Paint by an earlier side.
                        strokePaint.setPathEffect(new DashPathEffect(new float[]{3.0F * zoom, 1.0F * zoom}, 0.0F));
                     } else {
                        strokePaint.setPathEffect((PathEffect)null);
                     }
                     // The horizontal lines span the unshifted left and right edges; only the
                     // vertical sides use the shifted x positions.
                     canvas.drawLine((float) strokeLeftX, topYFinal, (float) strokeRight, topYFinal, strokePaint);
                  }

                  if (bot != null) {
                     borderWidth = (float) bot.getPageCount() * zoom;
                     strokePaint.setStrokeWidth(Math.max(1.0F, borderWidth));
                     strokePaint.setColor(bot.getPageIndex());
                     if (bot.isDirty()) {
                        strokePaint.setPathEffect(new DashPathEffect(new float[]{3.0F * zoom, 1.0F * zoom}, 0.0F));
                     } else {
                        strokePaint.setPathEffect((PathEffect)null);
                     }
                     canvas.drawLine((float) strokeLeftX, botYFinal, (float) strokeRight, botYFinal, strokePaint);
                  }

                  if (lft != null) {
                     borderWidth = (float) lft.getPageCount() * zoom;
                     strokePaint.setStrokeWidth(Math.max(1.0F, borderWidth));
                     strokePaint.setColor(lft.getPageIndex());
                     if (lft.isDirty()) {
                        strokePaint.setPathEffect(new DashPathEffect(new float[]{3.0F * zoom, 1.0F * zoom}, 0.0F));
                     } else {
                        strokePaint.setPathEffect((PathEffect)null);
                     }
                     // The vertical sides run between the shifted top and bottom positions, so
                     // they reach the horizontal lines.
                     canvas.drawLine(leftXFinal, topYFinal, leftXFinal, botYFinal, strokePaint);
                  }

                  if (rgt != null) {
                     borderWidth = (float) rgt.getPageCount() * zoom;
                     strokePaint.setStrokeWidth(Math.max(1.0F, borderWidth));
                     strokePaint.setColor(rgt.getPageIndex());
                     if (rgt.isDirty()) {
                        strokePaint.setPathEffect(new DashPathEffect(new float[]{3.0F * zoom, 1.0F * zoom}, 0.0F));
                     } else {
                        strokePaint.setPathEffect((PathEffect)null);
                     }
                     canvas.drawLine(rightXFinal, topYFinal, rightXFinal, botYFinal, strokePaint);
                  }
               }
            }
         }
      }

      // The child receives the already scaled origin, while the inherited draw receives the
      // caller's original offsets.
      if (this.child != null) {
         this.child.draw(canvas, adjX, adjY, zoom);
      }

      super.draw(canvas, offsetX, offsetY, zoom);
   }

   @Override
   public short getType() {
      return 5;
   }

   @Override
   public long hitTest(int x, int y) {
      // If loading still yields no children, there is nothing to hit and -1 is returned.
      if (this.firstChild == null) {
         this.ensureLoaded();
         if (this.firstChild == null) {
            return -1L;
         }
      }

      // Child positions are compared in cell-local coordinates.
      int xx = x - this.x;
      int yy = y - this.y;

      ElementNode col = this.firstChild;
      // A point at or above the first child's top keeps the first child. Otherwise the walk finds
      // the child whose span [y, y + getSize(1)) holds yy, and it falls back to the first child
      // when none does.
      if (col != null && yy > col.getY()) {
         while (col != null && (yy < col.getY() || yy >= col.getY() + col.getSize((byte)1))) {
            col = col.getNext();
         }
      }

      if (col == null) {
         col = this.firstChild;
      }

      if (col != null) {
         // Move right along the same row while x lies past the current column's right edge.
         ElementNode nextCol = col.getNext();
         // For example, with siblings at x 0 and x 50, both 50 wide on the same y, and xx at 70:
         // since 70 >= 50 the walk moves to the second sibling, and its lack of a next sibling
         // ends the walk.
         while (nextCol != null && nextCol.getY() == col.getY() && xx >= col.getX() + col.getWidth()) {
            col = nextCol;
            nextCol = col.getNext();
         }

         return col.hitTest(xx, yy);
      }

      return -1L;
   }

   @Override
   public Rectangle getBounds(long offset, Rectangle rect, boolean bStrict) {
      if (this.firstChild == null) {
         this.ensureLoaded();
      }

      // Only the matching child fills in bounds; with no match, the caller's rect is only shifted
      // by this cell's position.
      ElementNode child = this.findChild(offset, (short)6, bStrict);
      if (child != null) {
         child.getBounds(offset, rect, bStrict);
      }

      // Adding the cell position turns child-relative bounds into the parent's coordinate space.
      rect.x += this.x;
      rect.y += this.y;
      return rect;
   }

   @Override
   public long locate(int x, int y, boolean bStrict) {
      if (this.firstChild == null) {
         this.ensureLoaded();
      }

      int xx = x - this.x;
      int yy = y - this.y;

      ElementNode col = this.firstChild;
      // This is the same row search as in hitTest but without the horizontal step, so the chosen
      // row's child resolves x itself.
      if (col != null && yy > col.getY()) {
         while (col != null && (yy < col.getY() || yy >= col.getY() + col.getSize((byte)1))) {
            col = col.getNext();
         }
      }

      if (col == null) {
         col = this.firstChild;
      }

      // Returns -1 when the cell still has no children after loading.
      return col != null ? col.locate(xx, yy, bStrict) : -1L;
   }
}
