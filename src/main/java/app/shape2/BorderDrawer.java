/*
 * Paints a border or fill region described by a PaintSlot onto an Android Canvas, dispatching on
 * the slot's type: 0 is a solid color, 3 is an image drawn through ImageLoader, and 1, 2 and 4 to
 * 7 are a shader from the slot's fill, positioned by drawShaderBorder. drawBorder and drawOutline
 * take the single shared Paint from PaintDefaults, while the other entry points accept a caller's
 * Paint. drawClippedBorder follows the same dispatch but draws through a Path. Each method that
 * saves the canvas restores it before returning, and drawBorderWithPaint, drawShaderBorder and
 * drawClippedBorder can overwrite the caller's Rect in place.
 */
package app.shape2;

import app.geometry.ImageEffects;
import app.image.ImageLoader;
import app.outline.ShapeOutline;
import app.shader.ImageFill;
import app.shader.LinearFill;
import app.shader.PaintSlot;
import app.shader.TwoToneBitmapFill;

import com.google.android.spw.java.awt.Dimension;
import com.google.android.spw.pg.control.Presentation;
import com.google.android.spw.system.EditControl;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;

public final class BorderDrawer {

    /**
     * Returns false only when the slot is null or its type is unknown. The Paint passed on comes
     * from obtainPaint, which resets it, so any style a previous caller set on the shared paint is
     * gone.
     */
    public static boolean drawBorder(Canvas canvas, EditControl editControl, int type, PaintSlot paintSlot, Rect rect, float scale) {
        return drawBorderWithPaint(canvas, editControl, type, paintSlot, rect, scale, PaintDefaults.INSTANCE.obtainPaint());
    }

    public static boolean drawBorderWithPaint(Canvas canvas, EditControl editControl, int type, PaintSlot paintSlot, Rect rect, float scale, Paint paint) {
        if (paintSlot == null) {
            return false;
        } else {
            // Every branch below calls restore once for this save before it returns. The type 3
            // branch with opacity below 255 adds a layer and so restores twice.
            canvas.save();
            // For an enabled slot in a presentation view, drawing is clipped to the given rect and
            // the rect is then replaced by the whole page scaled to the view. The fill is laid out
            // across the page and only the clipped part shows; for example, a 960 by 540 page at
            // scale 0.5 becomes 0,0,480,270. The caller's Rect object is changed.
            if (paintSlot.enabled && editControl != null && editControl.getView() instanceof Presentation) {
                canvas.clipRect(rect);
                canvas.rotate(0f);
                Dimension dimension = ((Presentation)editControl.getView()).getPGModel().pageSize;
                rect.set(0, 0, (int)((float)dimension.width * scale), (int)((float)dimension.height * scale));
            }

            switch (paintSlot.type) {
                case 0: {
                    // Solid color
                    int color = paint.getColor();
                    // The color is stored in the slot's offset field. The paint's previous color
                    // is put back afterwards because the Paint may be shared.
                    paint.setColor(paintSlot.offset);
                    canvas.drawRect(rect, paint);
                    paint.setColor(color);
                    canvas.restore();
                    return true;
                }

                case 1:
                case 2:
                case 4:
                case 5:
                case 6:
                case 7: {
                    // Shader based fills
                    drawShaderBorder(canvas, editControl, type, paintSlot, rect, scale, null, paint);
                    // drawShaderBorder neither saves nor restores, so this restore balances the
                    // save above even when it returns early for a missing fill or shader.
                    canvas.restore();
                    return true;
                }

                case 3: {
                    // Image fill
                    float left = rect.left;
                    float top = rect.top;
                    float width = rect.width();
                    float height = rect.height();
                    // The spec shrinks the drawing box by fractions of the rect. With rect
                    // 0,0,200,100 and getLeft 0.1, getTop 0.2, getRight 0.05 and getBottom 0.15,
                    // the image goes to left 20, top 5, width 140, height 80.
                    if (paintSlot.spec != null) {
                        left += paintSlot.spec.getLeft() * width;
                        top += paintSlot.spec.getRight() * height;
                        width *= 1f - paintSlot.spec.getLeft() - paintSlot.spec.getTop();
                        height *= 1f - paintSlot.spec.getRight() - paintSlot.spec.getBottom();
                    }

                    ImageEffects imageEffects = paintSlot.cache;
                    int alpha = paintSlot.opacity;
                    if (alpha < 255) {
                        int currentAlpha = paint.getAlpha();
                        // Opacity below 255 draws the image into an offscreen layer at that alpha.
                        canvas.saveLayerAlpha(rect.left, rect.top, rect.right, rect.bottom, alpha, Canvas.ALL_SAVE_FLAG);
                        ImageLoader.instance.drawImage(canvas, editControl, type, paintSlot.resolveSource(editControl), left, top, scale, width, height, imageEffects);
                        // This restore pops the layer and composites it onto the canvas; the
                        // restore at the end still balances the first save.
                        canvas.restore();
                        paint.setAlpha(currentAlpha);
                    } else {
                        ImageLoader.instance.drawImage(canvas, editControl, type, paintSlot.resolveSource(editControl), left, top, scale, width, height, imageEffects);
                    }
                    canvas.restore();
                    return true;
                }

                // Any other type draws nothing and reports false, still balancing the save.
                default: {
                    canvas.restore();
                    return false;
                }
            }
        }
    }

    /**
     * Fits the fill's shader to the rect with a local matrix and draws it, filling the path if one
     * is given and the rect otherwise. It does not save or restore the canvas. It may widen the
     * rect in place, and it leaves the fill's alpha on the paint.
     */
    public static void drawShaderBorder(Canvas canvas, EditControl editControl, int type, PaintSlot paintSlot, Rect rect, float scale, Path path, Paint paint) {
        if (paintSlot.fill == null) {
            return;
        }
        else {
            float strokeWidth = paint.getStrokeWidth();
            if (paintSlot.fill instanceof LinearFill) {
                // Widen rects no wider or taller than the stroke by half a stroke on each side.
                if (Math.abs(rect.left - rect.right) <= strokeWidth) {
                    // Example: with stroke width 4, a rect from x 10 to 12 is only 2 wide, so it
                    // becomes 8 to 14.
                    rect.set(
                            Math.round(rect.left - strokeWidth / 2f),
                            Math.round(rect.top),
                            Math.round(rect.right + strokeWidth / 2f),
                            Math.round(rect.bottom)
                    );
                }
                else if (Math.abs(rect.top - rect.bottom) <= strokeWidth) {
                    // Reached only when the width exceeds the stroke, so a rect that is thin in
                    // both directions is widened horizontally only.
                    rect.set(
                            Math.round(rect.left),
                            Math.round(rect.top - strokeWidth / 2f),
                            Math.round(rect.right),
                            Math.round(rect.bottom + strokeWidth / 2f)
                    );
                }
            }

            // A shader already held by the fill is reused as it is and is not rebuilt for a new
            // rect; only the local matrix below adapts it to this draw.
            Shader shader = paintSlot.fill.getShader();
            if (shader == null) {
                // Create the shader for the unscaled rect
                float inverseScale = 1f / scale;
                // Example: scale 2 and rect 20,40,220,140 pass 10,20,110,70 to createShader.
                shader = paintSlot.fill.createShader(
                        editControl,
                        type,
                        new Rect(
                                Math.round(rect.left * inverseScale),
                                Math.round(rect.top * inverseScale),
                                Math.round(rect.right * inverseScale),
                                Math.round(rect.bottom * inverseScale)
                        )
                );
                // With no shader nothing is drawn, and the paint is left as it was.
                if (shader == null) {
                    return;
                }
            }

            Matrix matrix = new Matrix();
            float left = rect.left;
            float top = rect.top;
            // Image fills scale by the view scale and are moved past the rect origin by the
            // image's own width and height times scale.
            if (paintSlot.fill instanceof ImageFill) {
                ImageFill imageFill = (ImageFill)paintSlot.fill;
                left += (float)imageFill.getWidth() * scale;
                top += (float)imageFill.getHeight() * scale;
                matrix.postScale(scale, scale);
            }
            else if (!(paintSlot.fill instanceof TwoToneBitmapFill)) {
                // Two-tone bitmap fills get no scaling, only the translation to the rect origin.
                // All remaining fills are stretched so that 100 shader units span the rect.
                if (paintSlot.fill instanceof LinearFill) {
                    LinearFill linearFill = (LinearFill)paintSlot.fill;
                    // Shift the gradient by a fraction of the rect that depends on its focus.
                    float offset;
                    // At angle 90, focus -50, 0, 50 and 100 map to 0.5, 1, -0.5 and 0. At other
                    // angles the signs for -50 and 50 swap, and any other focus gives 1. Example:
                    // angle 0, focus 50 and a 200 by 100 rect shift the gradient 100 right and 50
                    // down.
                    if (linearFill.getAngle() == 90) {
                        int focus = linearFill.getFocus();
                        offset = focus == -50 ? 0.5F : (focus == 0 ? 1.0F : (focus == 50 ? -0.5F : (focus == 100 ? 0.0F : 1.0F)));
                    }
                    else {
                        int focus = linearFill.getFocus();
                        offset = focus == -50 ? -0.5F : (focus == 0 ? 1.0F : (focus == 50 ? 0.5F : (focus == 100 ? 0.0F : 1.0F)));
                    }

                    left += offset * rect.width();
                    top = offset * rect.height() + top;
                }

                // The scale is posted before the translation, so it acts in shader units and the
                // offset is then added in canvas pixels. A 200 by 100 rect gives factors 2 and 1.
                matrix.postScale(rect.width() / 100.0F, rect.height() / 100.0F);
            }

            matrix.postTranslate(left, top);
            shader.setLocalMatrix(matrix);
            paint.setShader(shader);
            // The fill's alpha replaces the paint's and stays on the paint after drawing.
            paint.setAlpha(paintSlot.fill.getAlpha());

            if (path != null) {
                canvas.drawPath(path, paint);
            }
            else {
                canvas.drawRect(rect, paint);
            }

            // Clearing the shader keeps it off later draws that reuse this Paint.
            paint.setShader(null);
        }
    }

    /**
     * Drawing shape outline with stroke and fill slots.
     */
    public static void drawOutline(Canvas canvas, EditControl editControl, int type, ShapeOutline shapeOutline, Rect rect, float scale) {
        if (shapeOutline == null) {
            return;
        }
        try {
            if (shapeOutline.isStrokeEnabled()) {
                // The shared paint is set up as a stroke whose width is scaled to the view, and
                // the stroke's own slot is drawn with it.
                Paint paint = PaintDefaults.INSTANCE.obtainPaint();
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(shapeOutline.stroke.getWidth() * scale);
                drawBorderWithPaint(canvas, editControl, type, shapeOutline.stroke.getSlot(), rect, scale, paint);
            }
            // The fill is drawn after the stroke and covers it where they overlap. Its drawBorder
            // call resets the same shared Paint, and it receives the rect as the stroke call may
            // have left it.
            if (shapeOutline.fill != null) {
                drawBorder(canvas, editControl, type, shapeOutline.fill, rect, scale);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }



    /**
     * The path must be non-null for types 0 and 3; the shader types fill the rect when it is
     * null. An unknown type draws nothing. The finally block always balances the save.
     */
    public static void drawClippedBorder(Canvas canvas, EditControl editControl, int type, PaintSlot paintSlot, Rect rect, float scale, Path path, Paint paint) {
        if (paintSlot == null) return;
        canvas.save();
        try {
            // Same page-wide relayout as in drawBorderWithPaint, overwriting the caller's rect.
            if (paintSlot.enabled && editControl != null && editControl.getView() instanceof Presentation) {
                canvas.clipRect(rect);
                canvas.rotate(0f);
                Dimension dimension = ((Presentation) editControl.getView()).getPGModel().pageSize;
                rect.set(0, 0, (int) ((float) dimension.width * scale), (int) ((float) dimension.height * scale));
            }

            switch (paintSlot.type) {
                case 0: {
                    // Solid color
                    paint.setColor(paintSlot.offset);
                    canvas.drawPath(path, paint);
                    break;
                }

                case 1:
                case 2:
                case 4:
                case 5:
                case 6:
                case 7: {
                    // Shader based fills
                    drawShaderBorder(canvas, editControl, type, paintSlot, rect, scale, path, paint);
                    break;
                }

                case 3: {
                    // Image fill
                    canvas.clipPath(path);
                    // The clip to the path applies to the image and layer below and is undone by
                    // the restore in finally.
                    float left = rect.left;
                    float top = rect.top;
                    float width = rect.width();
                    float height = rect.height();
                    if (paintSlot.spec != null) {
                        left += paintSlot.spec.getLeft() * width;
                        top += paintSlot.spec.getRight() * height;
                        width *= 1.0f - paintSlot.spec.getLeft() - paintSlot.spec.getTop();
                        height *= 1.0f - paintSlot.spec.getRight() - paintSlot.spec.getBottom();
                    }
                    ImageEffects imageEffects = paintSlot.cache;
                    int alpha = paintSlot.opacity;
                    if (alpha < 255) {
                        // The restore after drawImage pops only this layer; the finally restore
                        // still balances the first save.
                        canvas.saveLayerAlpha(rect.left, rect.top, rect.right, rect.bottom, alpha, Canvas.ALL_SAVE_FLAG);
                        ImageLoader.instance.drawImage(canvas, editControl, type, paintSlot.resolveSource(editControl), left, top, scale, width, height, imageEffects);
                        canvas.restore();
                        break;
                    }
                    // Full opacity draws directly and falls out of the switch as the last case.
                    ImageLoader.instance.drawImage(canvas, editControl, type, paintSlot.resolveSource(editControl), left, top, scale, width, height, imageEffects);
                }
            }
        }
        finally {
            canvas.restore();
        }
    }

}
