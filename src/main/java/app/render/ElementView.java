/*
 * Lays out and paints one embedded drawing element (shape, geometry, picture, group or text shape)
 * as a single position inside a text run. layoutRun works out visibility, measures the element or
 * auto-sizes its text, and keeps the constraints. When the run fits, it builds WrapperNode
 * children keyed by the wrapper ids found on the element or its group members. draw paints visible
 * elements at the scaled run position and hands the rest to drawElement, which adds the
 * translucent layer, the bottom-edge pull-in and drawUnderline; both paths paint the element's
 * wrapper last, rotated with the element. screenRect is scratch state that layout and both draw
 * paths overwrite, so layoutRun must run before either draw path.
 */
package app.render;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Rect;

import com.google.android.spw.java.awt.Rectangle;
import com.google.android.spw.system.EditControl;

import app.autoshape.ShapePainter;
import app.logging.AdConfigReset;
import app.core2.CrashLogger;
import app.geometry.GeometryRenderer;
import app.shape2.PaintDefaults;
import app.graphics.PictureEffects;
import app.image.ImageLoader;
import app.image.ImageRequest;
import app.layout.ElementNode;
import app.layout.LayoutConstraints;
import app.layout.LayoutContext;
import app.layout.LayoutNode;
import style.PositionInfo;
import app.params.Document2;
import app.params.TextElement;
import app.shape.BaseShape;
import app.shape.DrawingBase;
import app.shape.DrawingShape;
import app.shape.FloatingGroup;
import app.shape.GeometryShape;
import app.shape.GroupShape;
import app.shape.PictureFrame;
import app.shape.PictureShape;
import app.shape.ShapeConfig;
import app.shape.TextShape;
import app.state.PageState;
import app.selection.HighlightHost;
import app.viewer.util.ValueOperation;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.Objects;
import java.util.Set;

/**
 * Run view that stands for one DrawingShape; it occupies exactly one position, since layoutRun
 * sets end to start + 1.
 */
public final class ElementView extends StyledTextRun {
   // wrapper ids currently being built on this thread, guards against recursive wrappers
   public static final ThreadLocal<Set<Integer>> loadingIds = new ThreadLocal<Set<Integer>>() {
      @Override
      public final Set<Integer> initialValue() {
         return new HashSet<>();
      }
   };
   /**
    * Drawing model this run paints; the four-argument constructor casts the ShapeConfig to
    * DrawingShape, so any other config type fails there with ClassCastException.
    */
   public DrawingShape element;
   /**
    * Set by layoutRun; true sends draw through its own painting path, false routes it to
    * drawElement and makes the ascent and selected-width queries report zero.
    */
   public boolean visible;
   /**
    * Constraints from the last layoutRun, later read by drawElement to centre text and by
    * drawUnderline as a precondition; null until layout has run.
    */
   public LayoutConstraints layout;
   /**
    * Reused rectangle: the draw paths store the element's scaled screen bounds here, and layoutRun
    * also uses it to receive text bounds while measuring.
    */
   public final Rect screenRect = new Rect();
   /**
    * Maps wrapper id to the WrapperNode built by buildChildren; it is only created by the
    * four-argument constructor.
    */
   public Hashtable children;

    @Override
    public final synchronized void draw(Canvas target, int x, int y, float scale) {
        AdConfigReset manager = CrashLogger.sink;
        // Invisible elements, including every TextShape, are fully handled by drawElement, which
        // also draws their wrapper.
        if (!this.visible)
        {
           this.drawElement(target, x, y, scale);
           return;
        }

        if (this.visible)
        {
           // Run offset is scaled before the line origin is added; for example this.x = 10, scale
           // = 1.5 and x = 100 give editX = 115.
           int editX = (int)((float)this.x * scale) + x;
           int editY = (int)((float)this.y * scale) + y;
           Rectangle eleRect = this.element.getBounds();
           int width = eleRect.width;
           int height = eleRect.height;
           // Right and bottom edges are computed in float and truncated once, so the rect width is
           // width * scale rounded down from the scaled left edge.
           this.screenRect.set(editX, editY, (int)((float)width * scale + (float)editX), (int)((float)height * scale + (float)editY));
           // Group membership is checked first, so a grouped element is drawn only through its
           // group members, whatever its own type is.
           if (this.element.group != null) {
              this.drawGroup(target, this.element.group, this.screenRect, scale);
           } else if (this.element.getType() == 2) {
              ShapePainter.paint(target, this.getControl(), this.getListLevel(), this.element, this.screenRect, scale);
           } else if (this.element.getType() == 5) {
              GeometryRenderer render = ((GeometryShape)this.element).renderer;
              if (render != null) {
                 render.setScale(scale);
                 render.draw(target, this.getControl(), this.screenRect.left, this.screenRect.top, this.screenRect.width(), this.screenRect.height(), PaintDefaults.INSTANCE.obtainPaint());
              } else if (CrashLogger.loggingEnabled) {
                 Objects.toString(this.screenRect);
              }
           } else if (this.element.getType() == 0 && this.element instanceof PictureFrame) {
              PictureShape shape = ((PictureFrame)this.element).picture;
              if (shape != null) {
                 // The frame effect is painted before the bitmap so the image lands on top of it.
                 PictureEffects.drawFrame(target, this.getControl(), this.getListLevel(), shape, this.screenRect, scale);
                 ImageRequest req = shape.createRequest(this.getControl());
                 if (req != null) {
                    // The request carries the shape's rotation, since the image loader draws at
                    // the unrotated rect position.
                    req.rotation = shape.rotation;
                    ImageLoader.instance.draw(target, this.getControl(), this.getListLevel(), req, this.screenRect.left, this.screenRect.top, scale, (float)width * scale, (float)height * scale, shape.imageOptions);
                 }
              }
           }

           // The element's attached wrapper (its laid-out inner content) is painted after the
           // element so it sits on top.
           if (this.children.size() > 0) {
              int wrapperId = this.element.wrapperId;
              if (wrapperId >= 0) {
                 WrapperNode wrapper = (WrapperNode)this.children.get(wrapperId);
                 if (wrapper != null) {
                    target.save();

                    try {
                       // Rotating the canvas about the rect centre keeps the wrapper aligned with
                       // the rotated shape; the save and restore pair confines the rotation to
                       // this wrapper.
                       target.rotate((float)this.element.rotation, this.screenRect.exactCenterX(), this.screenRect.exactCenterY());
                       wrapper.draw(target, editX, editY, scale);
                       // Returning inside try still runs the finally, so the canvas is always
                       // restored even on this early exit.
                       return;
                    } finally {
                       target.restore();
                    }
                 }
              }
           }
        }
    }

   /**
    * Fallback paint path used for invisible elements: it draws a TextShape's centred, rotated
    * text, or otherwise paints the element with optional translucency and edge pull-in, then its
    * wrapper. Any exception is printed and swallowed, so one bad element does not abort painting
    * the page.
    */
   public final synchronized void drawElement(Canvas target, int x, int y, float scale) {
      try {
         int left = (int)((float)this.x * scale) + x;
         int top = (int)((float)this.y * scale) + y;
         Rectangle bounds = this.element.getBounds();
         int width = bounds.width;
         int height = bounds.height;
         if (this.element instanceof TextShape) {
            // Empty or null text draws nothing here but still falls through to the wrapper step
            // below.
            if (((TextShape)this.element).text != null && ((TextShape)this.element).text.length() > 0) {
               target.save();

               try {
                  // The paint is shared with layout, so its text size is saved and put back after
                  // drawing at the scaled size.
                  float savedTextSize = this.paint.getTextSize();
                  this.paint.setTextSize((float)((TextShape)this.element).textSize * scale);
                  float rotation = this.element.rotation;
                  int innerWidth = this.layout.width - this.layout.leftInset - this.layout.rightInset;
                  int innerHeight = this.layout.height - this.layout.topInset - this.layout.bottomInset;
                  // Translates to the centre of the inner layout box (insets removed), scaled and
                  // offset by the origin, so the rotation below turns the text about that centre;
                  // e.g. width 200 with insets 10 and 10 gives innerWidth 180 and a centre at 100
                  // * scale + x.
                  target.translate(((float)innerWidth / 2.0F + (float)this.layout.leftInset) * scale + (float)x, ((float)innerHeight / 2.0F + (float)this.layout.topInset) * scale + (float)y);
                  target.rotate(rotation, 0.0F, 0.0F);
                  target.drawText(((TextShape)this.element).text, (float)(-this.screenRect.width()) * scale / 2.0F, 0.0F, this.paint);
                  this.paint.setTextSize(savedTextSize);
               } finally {
                  target.restore();
               }

               return;
            }
         } else {
            this.screenRect.set(left, top, (int)((float)width * scale + (float)left), (int)((float)height * scale + (float)top));
            boolean layered = false;
            // high four bits of the position that follows this run
            long typeFilter = this.start + 1L & -1152921504606846976L;

            // The layer is only used when the top four bits are 1 or 2 and the element or its
            // group has width mode 6; alpha 80 of 255 paints everything in it at about 31 percent
            // opacity.
            if ((typeFilter == 1152921504606846976L || typeFilter == 2305843009213693952L) && this.isBlockType()) {
               try {
                  // A failure to create the layer is ignored so the element still draws, just
                  // without translucency.
                  target.saveLayerAlpha(0.0F, 0.0F, (float)target.getWidth(), (float)target.getHeight(), 80);
               } catch (Exception ignored) {
               }

               layered = true;
            }

            Rect drawRect = this.screenRect;

            try {
               if (typeFilter == 1152921504606846976L || typeFilter == 2305843009213693952L) {
                  DrawingBase base = this.element;
                  if (base != null && base.hasLine()) {
                     PageState state = this.element.state;
                     if (state != null) {
                        // Inset is half the stroke width (pageCount, at least 1, times scale),
                        // rounded up and at least 1; pageCount 3 at scale 1.5 gives ceil(2.25) =
                        // 3.
                        int inset = Math.max(1, (int)Math.ceil((double)((float)Math.max(1, state.pageCount) * scale / 2.0F)));
                        Rect clip = target.getClipBounds();
                        if (clip != null) {
                           // Example: clip bottom 500 and inset 3 give limit 496; a rect bottom of
                           // 499 overflows by 3, which is within inset + 2 = 5, so the drawn
                           // bottom becomes 496, while an overflow of 14 leaves the rect as it is.
                           int limit = clip.bottom - 1 - inset;
                           if (this.screenRect.bottom > limit) {
                              int overflow = this.screenRect.bottom - limit;
                              if (overflow > 0 && overflow <= inset + 2) {
                                 // pull the bottom edge up so the outline stays inside the clip
                                 Rect clipped = new Rect(this.screenRect);
                                 // The height never drops below one pixel even when the overflow
                                 // exceeds it.
                                 clipped.bottom = Math.max(clipped.top + 1, clipped.bottom - overflow);
                                 drawRect = clipped;
                                 if (CrashLogger.isTraceEnabled()) {
                                    int bottom = this.screenRect.bottom;
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            } catch (Exception e) {
               // A failure while adjusting the edge keeps the unadjusted screenRect as drawRect.
               e.getMessage();
            }

            // Only the group and type 2 branches use the adjusted drawRect; the geometry and
            // picture branches below draw with screenRect.
            if (this.element.group != null) {
               ShapePainter.paint(target, this.getControl(), this.getListLevel(), this.element, drawRect, scale);
               this.drawGroup(target, this.element.group, drawRect, scale);
               // The underline goes after the shape so it paints over the shape's bottom edge.
               this.drawUnderline(target, drawRect, scale);
            } else if (this.element.getType() == 2) {
               ShapePainter.paint(target, this.getControl(), this.getListLevel(), this.element, drawRect, scale);
               this.drawUnderline(target, drawRect, scale);
            } else if (this.element.getType() == 5) {
               GeometryRenderer renderer = ((GeometryShape)this.element).renderer;
               if (renderer != null) {
                  renderer.setScale(scale);
                  renderer.draw(target, this.getControl(), this.screenRect.left, this.screenRect.top, this.screenRect.width(), this.screenRect.height(), PaintDefaults.INSTANCE.obtainPaint());
               } else if (CrashLogger.loggingEnabled) {
                  Objects.toString(this.screenRect);
               }
            } else if (this.element.getType() == 0 && this.element instanceof PictureFrame) {
               PictureShape picture = ((PictureFrame)this.element).picture;
               if (picture != null) {
                  PictureEffects.drawFrame(target, this.getControl(), this.getListLevel(), picture, this.screenRect, scale);
                  ImageRequest request = picture.createRequest(this.getControl());
                  if (request != null) {
                     request.rotation = picture.rotation;
                     ImageLoader.instance.draw(target, this.getControl(), this.getListLevel(), request, this.screenRect.left, this.screenRect.top, scale, (float)width * scale, (float)height * scale, picture.imageOptions);
                  }
               }
            }

            // Restores only the layer saved above; the text branch above uses its own save and
            // restore.
            if (layered) {
               target.restore();
            }
         }

         // The wrapper step runs for text shapes as well as other elements, using the
         // unscaled-origin left and top computed at the start.
         if (this.children.size() > 0) {
            int wrapperId = this.element.wrapperId;
            if (wrapperId >= 0) {
               WrapperNode wrapper = (WrapperNode)this.children.get(wrapperId);
               if (wrapper != null) {
                  target.save();

                  try {
                     target.rotate((float)this.element.rotation, this.screenRect.exactCenterX(), this.screenRect.exactCenterY());
                     wrapper.draw(target, left, top, scale);
                  } finally {
                     target.restore();
                  }
               }
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Paints every member of a group in place, going down into nested groups (type 7) with the same
    * area; pictures (type 0) and shapes (type 2) get their own rect, while other types are
    * skipped.
    */
   public final void drawGroup(Canvas target, GroupShape group, Rect area, float scale) {
      if (group != null) {
         BaseShape[] shapes = group.getChildren();
         if (shapes != null) {
            // One Rect is reused for all children and emptied before each one, so no child sees
            // values left by the previous one.
            Rect childRect = new Rect();
            // The group's own offset is scaled once and added to every child position.
            int offsetX = (int)(group.offsetX * scale);
            int offsetY = (int)(group.offsetY * scale);
            int count = shapes.length;

            for (int index = 0; index < count; index++) {
               BaseShape child = shapes[index];
               if (child.getType() == 7) {
                  this.drawGroup(target, (GroupShape) child, area, scale);
               } else if (child.getType() == 0) {
                  childRect.setEmpty();
                  Rectangle childBounds = child.getBounds();
                  // Example: area.left 100, offsetX 10 at scale 2 gives 20; a child at x 5 and
                  // width 40 gets left 100 + 20 + 10 = 130 and right 80 + 130 = 210.
                  childRect.left = area.left + offsetX + (int)((float)childBounds.x * scale);
                  childRect.top = area.top + offsetY + (int)((float)childBounds.y * scale);
                  childRect.right = (int)((float)childBounds.width * scale + (float)childRect.left);
                  childRect.bottom = (int)((float)childBounds.height * scale + (float)childRect.top);
                  // A PictureFrame is replaced by the PictureShape it holds; a frame without a
                  // picture becomes null and is skipped.
                  if (child instanceof PictureFrame) {
                     child = ((PictureFrame)child).picture;
                  }

                  if (child != null) {
                     // The frame and the image are both drawn with childRect.
                     PictureEffects.drawFrame(target, this.getControl(), this.getListLevel(), (PictureShape) child, childRect, scale);
                     ImageRequest request = ((PictureShape) child).createRequest(this.getControl());
                     if (request != null) {
                        request.rotation = child.getRotation();
                        ImageLoader.instance.draw(target, this.getControl(), this.getListLevel(), request, childRect.left, childRect.top, scale, child.getBounds().width * scale, child.getBounds().height * scale, ((PictureShape) child).imageOptions);
                     }
                  }
               } else if (child.getType() == 2) {
                  childRect.setEmpty();
                  Rectangle childBounds = child.getBounds();
                  childRect.left = area.left + offsetX + (int)((float)childBounds.x * scale);
                  childRect.top = area.top + offsetY + (int)((float)childBounds.y * scale);
                  childRect.right = (int)((float)childBounds.width * scale + (float)childRect.left);
                  childRect.bottom = (int)((float)childBounds.height * scale + (float)childRect.top);
                  ShapePainter.paint(target, this.getControl(), this.getListLevel(), (ShapeConfig) child, childRect, scale);
                  // Wrapper ids of group members resolve against this view's children table, which
                  // buildChildren fills while walking the same group.
                  int wrapperId = ((DrawingShape)child).wrapperId;
                  if (wrapperId >= 0) {
                     WrapperNode wrapper = (WrapperNode)this.children.get(wrapperId);
                     if (wrapper != null) {
                        wrapper.draw(target, childRect.left, childRect.top, scale);
                     }
                  }
               }
            }

         }
      }
   }

   /**
    * Draws a stroke along the bottom of area, but only when the top bits are 1 or 2, the element
    * has a line, a state with a selection, and a shape kind of 1, 2 or 202, and the area reaches
    * the bottom of the canvas clip. Every failure is swallowed so painting continues.
    */
   public final void drawUnderline(Canvas target, Rect area, float scale) {
      if (target != null && area != null && this.element != null) {
         try {
            if (this.layout == null) {
               return;
            }

            long typeFilter = this.start + 1L & -1152921504606846976L;
            if (typeFilter != 1152921504606846976L && typeFilter != 2305843009213693952L) {
               return;
            }

            if (!this.element.hasLine() || this.element.state == null || this.element.state.selection == null) {
               return;
            }

            int kind = this.element.shapeKind;
            if (kind != 1 && kind != 202 && kind != 2) {
               return;
            }

            Rect clip = target.getClipBounds();
            if (clip == null) {
               return;
            }

            // The stroke width follows pageCount (at least 1) times scale; the inset is half of it
            // rounded up, at least 1.
            float strokeWidth = (float)Math.max(1, this.element.state.pageCount) * scale;
            int inset = Math.max(1, (int)Math.ceil((double)(strokeWidth / 2.0F)));
            // Elements whose bottom plus inset stays above the clip bottom are skipped, so the
            // line is only drawn for elements at the clip's lower edge.
            if (area.bottom + inset < clip.bottom) {
               return;
            }

            // Every property changed below is saved first and restored in finally, so the Paint is
            // handed back as it was obtained even if drawing throws.
            Paint linePaint = PaintDefaults.INSTANCE.obtainPaint();
            int savedColor = linePaint.getColor();
            Paint.Style savedStyle = linePaint.getStyle();
            float savedStrokeWidth = linePaint.getStrokeWidth();
            PathEffect savedPathEffect = linePaint.getPathEffect();
            int savedAlpha = linePaint.getAlpha();

            try {
               linePaint.setStyle(Paint.Style.STROKE);
               linePaint.setStrokeWidth(strokeWidth);
               linePaint.setPathEffect((PathEffect)null);
               linePaint.setAlpha(savedAlpha);
               linePaint.setColor(this.element.state.selection.offset);
               // The line stays inside both the area and the clip; with stroke 2 (inset 1), area
               // bottom 300 and clip bottom 300 it lands at min(299, 298) = 298.
               float lineY = (float)Math.min(area.bottom - inset, clip.bottom - inset - 1);
               // The ends are pulled in by the inset on each side so the stroke caps stay within
               // area.
               target.drawLine((float)(area.left + inset), lineY, (float)(area.right - inset), lineY, linePaint);
            } finally {
               linePaint.setColor(savedColor);
               linePaint.setStyle(savedStyle);
               linePaint.setStrokeWidth(savedStrokeWidth);
               linePaint.setPathEffect(savedPathEffect);
               linePaint.setAlpha(savedAlpha);
            }

            CrashLogger.isTraceEnabled();
         } catch (Exception e) {
            e.getMessage();
         }

      }
   }

   /**
    * Walks the element or group tree and creates a laid-out WrapperNode for each wrapper id found,
    * storing it in children. With a non-null group only the group members are visited, never the
    * element passed alongside it. visited stops repeats within one walk; loadingIds stops repeats
    * across nested calls on the same thread.
    */
   public final void buildChildren(DrawingShape element, FloatingGroup group, HashSet<Integer> visited) {
      if (group != null) {
         BaseShape[] shapes = group.getChildren();
         if (shapes != null) {
            int count = shapes.length;

            for (int index = 0; index < count; index++) {
               BaseShape child = shapes[index];
               if (child.getType() == 7) {
                  // Nested groups are walked without an element of their own; only their members
                  // can have a wrapper built.
                  this.buildChildren((DrawingShape)null, (FloatingGroup)child, visited);
               } else if (child instanceof DrawingShape) {
                  DrawingShape shape = (DrawingShape)child;
                  // A member shape is revisited with its own group, so it gets a wrapper only when
                  // it has no group.
                  this.buildChildren(shape, shape.group, visited);
               }
            }

         }
      } else {
         if (element != null) {
            int wrapperId = element.wrapperId;
            if (wrapperId >= 0) {
               // Duplicate ids in the same walk are built once; later occurrences reuse nothing
               // and simply return.
               if (visited.contains(wrapperId)) {
                  return;
               }

               visited.add(wrapperId);
               Set<Integer> threadVisiting = loadingIds.get();
               if (threadVisiting == null) {
                  threadVisiting = new HashSet<>();
                  loadingIds.set(threadVisiting);
               }

               // An id already being built on this thread, or a chain of 16 builds in progress, is
               // skipped without building anything; the branch below only computes log values.
               if (threadVisiting.contains(wrapperId) || threadVisiting.size() >= 16) {
                  if (CrashLogger.loggingEnabled) {
                     if (!threadVisiting.contains(wrapperId)) {
                        threadVisiting.size();
                     }

                     threadVisiting.toString();
                  }
               } else {
                  threadVisiting.add(wrapperId);

                  try {
                     HighlightHost container = this.getModel();
                     Document2 document = this.getDocument();
                     // The wrapper gets the document and model host of this run, starts at the
                     // wrapper id, and gets fresh layout context, row position and constraints
                     // before layoutContent runs.
                     WrapperNode wrapper = new WrapperNode();
                     wrapper.document = document;
                     wrapper.modelHost = container;
                     wrapper.rowStart = wrapperId;
                     wrapper.context = new LayoutContext();
                     wrapper.lastRow = new PositionInfo();
                     LayoutConstraints constraints = new LayoutConstraints();
                     wrapper.layoutInfo = constraints;
                     wrapper.fitWidth = element.wordWrap;
                     wrapper.layoutContent();
                     wrapper.parent = this;
                     // Stored before the bounds update so later draws can find the wrapper by the
                     // element's wrapperId.
                     this.children.put(wrapperId, wrapper);
                     // Without word wrap the element width is set from the wrapper's content:
                     // maxWidth plus the left and right insets of its constraints, e.g. 120 + 4 +
                     // 4 = 128.
                     if (!element.wordWrap) {
                        Rectangle elementBounds = element.getBounds();
                        elementBounds.width = wrapper.maxWidth + constraints.leftInset + constraints.rightInset;
                     }
                  } finally {
                     // Removed in finally so an exception during layout does not leave the id
                     // marked as in progress and block later builds on this thread.
                     threadVisiting.remove(wrapperId);
                  }
               }
            }
         }

      }
   }

   @Override
   public final int layoutRun(LayoutContext context, LayoutConstraints constraints, int width, int breakableFlags) {
      this.layout = constraints;
      short widthMode = this.element.widthMode;
      boolean fromContext = context.mode == 1;
      // Initial visibility comes from context mode 1 or width mode 2 or -1; the checks below can
      // override it.
      this.visible = fromContext || widthMode == 2 || widthMode == -1;
      long typeFilter = this.start + 1L & -1152921504606846976L;
      boolean ancestorMatches = false;
      // Climbs exactly three parent levels; only a great-grandparent of type 11 counts as a
      // matching ancestor.
      LayoutNode ancestor = this.parent;
      if (ancestor != null) {
         ancestor = ancestor.parent;
      }

      if (ancestor != null) {
         ancestor = ancestor.parent;
      }

      if (ancestor != null && ancestor.getType() == 11) {
         ancestorMatches = true;
      }

      AdConfigReset manager = CrashLogger.sink;
      // Precedence: a TextShape is always invisible, then a matching ancestor makes the element
      // visible, then top bits 1 or 2 make it visible only for width mode 2.
      if (this.element instanceof TextShape) {
         this.visible = false;
      } else if (ancestorMatches) {
         this.visible = true;
      } else if (typeFilter == 1152921504606846976L || typeFilter == 2305843009213693952L) {
         this.visible = widthMode == 2;
      }

      Rectangle eleRect = this.element.getBounds();
      int measuredWidth = 0;
      // Only this branch positions the element here; the plain visible branch below keeps x and y
      // as they were and only takes the size.
      if (this.visible && ancestorMatches && widthMode != 2) {
         measuredWidth = eleRect.width;
         this.width = measuredWidth;
         this.height = eleRect.height;

         if (!fromContext) {
            ValueOperation.applyConstraints(this, this.element, constraints);

            // After constraints are applied, the x of every ancestor node is subtracted, so this.x
            // becomes relative to the immediate parent.
            for (ElementNode node = this.parent; node != null; node = node.getParentNode()) {
               this.x -= node.getX();
            }
         } else if (this.element.positionMode == 5) {
            // Position mode 5 places the element at its own x plus the remaining line width passed
            // in.
            this.x = eleRect.x + width;
         }
      } else if (this.visible) {
         measuredWidth = eleRect.width;
         this.width = measuredWidth;
         this.height = eleRect.height;
      } else if (this.element instanceof TextShape) {
         TextShape textShape = (TextShape)this.element;
         // Text shapes get a new anti-aliased Paint on each layout, with the default color filter
         // applied before the color and alpha below.
         this.paint = new Paint();
         this.paint.setAntiAlias(true);
         PaintDefaults.applyColorFilter(this.paint);
         String text = textShape.text;
         if (text != null && text.length() > 0) {
            int length = text.length();
            int available = constraints.width - constraints.leftInset - constraints.rightInset;
            if (textShape.autoSize) {
               // step the text size until the text width reaches the available width
               int size = available / length;
               this.paint.setTextSize((float)size);
               this.paint.getTextBounds(text, 0, length, this.screenRect);
               if (this.screenRect.width() < available) {
                  int previous = size;
                  // Grows one size at a time until the measured width reaches available; previous
                  // then holds the last size measured narrower than available, and that size is
                  // kept.
                  while(this.screenRect.width() < available) {
                     int next = size + 1;
                     this.paint.setTextSize((float)next);
                     this.paint.getTextBounds(text, 0, length, this.screenRect);
                     previous = size;
                     size = next;
                  }
                  size = previous;
               } else if (this.screenRect.width() > available) {
                  int current = size;
                  // Shrinks until the text fits. size ends at the first size that fits.
                  while(this.screenRect.width() > available) {
                     int next = current - 1;
                     this.paint.setTextSize((float)next);
                     this.paint.getTextBounds(text, 0, length, this.screenRect);
                     size = next;
                     current = next;
                  }
               }

               // The chosen size is written back to the shape, so drawElement and later layouts
               // use it.
               textShape.textSize = size;
               this.paint.setTextSize((float)size);
            } else {
               this.paint.setTextSize((float)textShape.textSize);
            }

            this.paint.setColor(textShape.color);
            // Alpha in 0..1 becomes 0..255 with rounding; 0.5 gives 128.
            int alpha = Math.round(textShape.alpha * 255.0F);
            this.paint.setAlpha(alpha);
            this.paint.getTextBounds(text, 0, length, this.screenRect);
            // Centres the text bounds within the full constraints; e.g. width 200 and text width
            // 120 give x = 40.
            this.x = (constraints.width - this.screenRect.width()) / 2;
            this.y = (constraints.height - this.screenRect.height()) / 2;
         }
      } else {
         // Invisible non-text elements are only positioned from the constraints; their width stays
         // unmeasured, so measuredWidth stays 0.
         ValueOperation.applyConstraints(this, this.element, constraints);
         if (this.isBlockType() && typeFilter == 1152921504606846976L) {
            // Block-type elements whose top bits are 1 are shifted down by the constraints'
            // vertical offset.
            this.y += constraints.offsetY;
         }
      }

      this.end = this.start + 1L;
      // Invisible elements always fit, since measuredWidth is 0; e.g. a 150-wide visible element
      // with 100 left and flags 0 returns 1 and builds no wrappers.
      if ((breakableFlags & 1) == 1 || measuredWidth <= width) {
         // A new visited set is made for each layout, so duplicate checks do not carry over
         // between layouts.
         this.buildChildren(this.element, this.element.group, new HashSet<>());
         AdConfigReset current = CrashLogger.sink;
         return 0;
      } else {
         return 1;
      }
   }

   @Override
   public final Rectangle getCharBounds(long offset, Rectangle bounds, boolean isBack) {
      // Shifts the caller's rectangle in place by the run offset and returns that same object.
      bounds.x += this.x;
      bounds.y += this.y;
      return bounds;
   }

   @Override
   public final long xToOffset(int x, int y) {
      // -1 signals that no character offset maps to a point inside the element.
      return -1L;
   }

   @Override
   public final long hitTestOffset(int x, int y, boolean isBack) {
      // Any hit inside the element resolves to its single position.
      return this.start;
   }

   @Override
   public final short getType() {
      return 13;
   }

   @Override
   public final int getAscentOffset() {
      // A visible element contributes its full height as ascent; an invisible or missing element
      // contributes none.
      return this.element == null ? 0 : (this.visible ? (int)this.element.getBounds().getHeight() : 0);
   }

   @Override
   public final float measureSelectedWidth() {
      return this.element == null ? 0.0F : (this.visible ? (float)this.element.getBounds().width : 0.0F);
   }

   @Override
   public final void dispose() {
      // Each child wrapper is disposed before the table is cleared, so no disposed wrapper stays
      // reachable through children.
      super.dispose();
      Hashtable table = this.children;
      if (table != null) {
         for (Integer key : (Set<Integer>) table.keySet()) {
            WrapperNode wrapper = (WrapperNode)table.get(key);
            if (wrapper != null) {
               wrapper.dispose();
            }
         }

         table.clear();
      }
   }

   public ElementView() {
   }

   public ElementView(EditControl control, TextElement startElement, TextElement endElement, ShapeConfig config) {
      super(control, startElement, endElement);
      this.element = (DrawingShape)config;
      this.children = new Hashtable();
   }

   public final boolean isVisible() {
      return this.visible;
   }

   /**
    * Block type means width mode 6; when the element belongs to a group, the group's mode decides
    * and the element's own mode is ignored.
    */
   public final boolean isBlockType() {
      if (this.element == null) {
         return false;
      } else {
         FloatingGroup group = this.element.group;
         if (group != null) {
            return group.widthMode == 6;
         } else {
            return this.element.widthMode == 6;
         }
      }
   }
}
