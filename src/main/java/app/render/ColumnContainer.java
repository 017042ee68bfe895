/*
 * Routes point queries among children laid out side by side to the child whose horizontal span
 * holds the point. hitTest and locate convert to local coordinates, pick a child with findChildAt,
 * pass the query to it, and clamp the result with clampOffset so it stays inside that child's text
 * range. getBounds passes offset lookups to the matching child and shifts the result by this
 * container's position.
 */
package app.render;

import android.graphics.Rect;

import app.logging.AdConfigReset;
import app.core2.CrashLogger;
import app.layout.ElementNode;
import app.layout.LayoutNode;
import app.params.TextElement;
import com.google.android.spw.java.awt.Rectangle;

public final class ColumnContainer extends LayoutNode {

   public ColumnContainer(TextElement element) {
      this.element = element;
   }

   /**
    * Negative results pass through unchanged. A non-negative offset at or past the end of a
    * non-empty range becomes end - 1; for example, range 10..20 with offset 20 gives 19. Empty or
    * inverted ranges are not clamped.
    */
   public static long clampOffset(long offset, ElementNode node) {
      if(offset < 0L) {
         return offset;
      } else {
         long start = node.getStart();
         long end = node.getEnd();
         if(end > start) {
            if(offset >= end) {
               AdConfigReset sink = CrashLogger.sink;
               offset = end - 1L;
            }
         }

         return offset;
      }
   }

   public final void shiftOrigin(long delta) {
      if(delta != 0L) {
         this.start += delta;
         this.end += delta;
      }
   }

   /**
    * Follows index links from the first child and returns null when the list is shorter; a
    * negative index never matches, so it also walks to the end and returns null.
    */
   public final Box childAtIndex(short index) {
      int i = 0;

      Box target;
      for(target = (Box)this.firstChild; target != null && i != index; ++i) {
         target = (Box)target.next;
      }

      return target;
   }

   public final ElementNode findChildAt(int x) {
      ElementNode lastSized = null;
      ElementNode first = this.firstChild;
      if(first == null) {
         return null;
      } else {
         boolean info = CrashLogger.isInfoEnabled();
         ElementNode node;
         if(info) {
            for(node = first; node != null; node = node.getNext()) {
               ;
            }
         }

         // Children with size 0 on axis 0 are skipped; the first child whose [x, x + size) span
         // holds x is returned.
         for(node = first; node != null; node = node.getNext()) {
            byte axis = 0;
            int size = node.getSize(axis);
            if(size > 0) {
               lastSized = node;
               int nodeX = node.getX();
               if(x >= nodeX && x < nodeX + size) {
                  info = CrashLogger.isInfoEnabled();
                  return node;
               }
            }
         }

         // When x lies outside every span, the last sized child is used, or the first child when
         // none has a size, so a non-empty container always yields a child.
         if(lastSized == null) {
            lastSized = first;
         }

         info = CrashLogger.isInfoEnabled();
         return lastSized;
      }
   }

   @Override
   public final short getType() {
      return (short)'\n';
   }

   @Override
   public final long hitTest(int x, int y) {
      AdConfigReset sink = CrashLogger.sink;
      int localX = x - this.x;
      int localY = y - this.y;
      ElementNode node = this.findChildAt(localX);
      return node != null?clampOffset(node.hitTest(localX, localY), node):-1L;
   }

   @Override
   public final Rectangle getBounds(long offset, Rectangle rect, boolean bStrict) {
      ElementNode node = this.findChild(offset, (short)11, bStrict);
      if(node != null) {
         node.getBounds(offset, rect, bStrict);
      }

      rect.x += this.x;
      rect.y += this.y;
      return rect;
   }

   @Override
   public final boolean acceptsClip(Rect clip, int offsetX, int offsetY, float zoom) {
      return true;
   }

   @Override
   public final long locate(int x, int y, boolean bStrict) {
      AdConfigReset sink = CrashLogger.sink;
      int localX = x - this.x;
      int localY = y - this.y;
      ElementNode node = this.findChildAt(localX);
      return node != null?clampOffset(node.locate(localX, localY, bStrict), node):-1L;
   }
}
