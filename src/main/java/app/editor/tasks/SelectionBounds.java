/*
 * Tracks a touch drag on a selected annotation's rectangle and turns it into a transform.
 * updateHandleRects places eight handle squares around the rect and records which one, if any, the
 * touch hits. updateBounds turns a drag delta into new bounds: it resizes from the hit handle,
 * keeping the aspect ratio for corners, or moves the whole box when no handle was hit, then clamps
 * the result to the area from 0 to maxWidth and maxHeight and to minSize. applyTransform turns
 * those bounds into a scale or translation on the shared matrix and posts a TransformImageTask.
 * Because flags, bounds and matrix live in one shared instance, the calls must run in that order,
 * and applyTransform ends by calling reset.
 */
package app.editor.tasks;

import android.graphics.Matrix;
import android.graphics.RectF;

import imagetasks.BaseHelper;
import lib.android.pdfeditor.Annotation;
import lib.android.pdfeditor.PDFPageView;
import lib.android.text.editor.PdfTextEditor;

/**
 * Handles transformation of bounds
 */
public final class SelectionBounds {

    /**
     * Holder idiom: the JVM initialises this nested class, and so creates the single instance,
     * only on the first getInstance call.
     */
    public static final class InstanceHolder {
        public static final SelectionBounds instance = new SelectionBounds();
    }

    public static SelectionBounds getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Starts at -1 and is set only when a corner is dragged, as viewerBound width over height; the
     * corner re-fit in updateBounds runs only while it is positive.
     */
    public float aspectRatio = -1;

    /**
     * Output of updateBounds and input of applyTransform; reset empties it.
     */
    public final RectF bounds = new RectF();
    public final RectF topLeftHandle = new RectF();
    public final RectF topCenterHandle = new RectF();
    public final RectF topRightHandle = new RectF();
    public final RectF rightCenterHandle = new RectF();
    public final RectF bottomRightHandle = new RectF();
    public final RectF bottomCenterHandle = new RectF();
    public final RectF bottomLeftHandle = new RectF();
    public final RectF leftCenterHandle = new RectF();
    /**
     * Reused on every applyTransform call. It is first passed to annotation.setMatrixValue, and
     * the scale or translation is then appended with a post operation.
     */
    public final Matrix matrix = new Matrix();
    /**
     * Sixteen x,y pairs filled by getWarpPoints; the same array is returned and overwritten on
     * every call.
     */
    public final float[] handlePoints = new float[32];

    /**
     * Set together by updateHandleRects from a single touch point. The if/else chains in
     * updateBounds and applyTransform check edge handles before corners, so their order decides
     * which flag wins.
     */
    public boolean topLeftHit;
    public boolean topRightHit;
    public boolean bottomRightHit;
    public boolean bottomLeftHit;

    public boolean topCenterHit;
    public boolean rightCenterHit;
    public boolean bottomCenterHit;
    public boolean leftCenterHit;

    /**
     * True when the point lies inside the rect itself or inside any handle.
     */
    public boolean hit;

    /**
     * Corner-drag size computed in the first step of updateBounds and then used to place the
     * corner bounds; it keeps its value between calls.
     */
    public float width, height;

    public RectF getBounds() {
        return bounds;
    }

    public boolean isBottomCenterHit() {
        return bottomCenterHit;
    }

    public boolean isLeftCenterHit() {
        return leftCenterHit;
    }

    public boolean isBottomLeftHit() {
        return bottomLeftHit;
    }

    public boolean isTopLeftHit() {
        return topLeftHit;
    }

    public boolean isRightCenterHit() {
        return rightCenterHit;
    }

    public boolean isBottomRightHit() {
        return bottomRightHit;
    }

    public boolean isTopRightHit() {
        return topRightHit;
    }

    public boolean isTopCenterHit() {
        return topCenterHit;
    }

    /**
     * Two points per edge, clockwise: each sits offset inward from a corner or offset to either
     * side of the edge's midpoint. For rect (0,0,100,50) with offset 10, the top edge gives
     * (10,0), (40,0), (60,0), (90,0). A null rect returns the previous contents unchanged.
     */
    public float[] getWarpPoints(float offset, RectF rect) {
        if (rect == null) {
            return handlePoints;
        }
        // clockwise, starting on the top edge next to the top-left corner
        handlePoints[0] = rect.left + offset;
        handlePoints[1] = rect.top;
        handlePoints[2] = rect.centerX() - offset;
        handlePoints[3] = rect.top;
        handlePoints[4] = rect.centerX() + offset;
        handlePoints[5] = rect.top;
        handlePoints[6] = rect.right - offset;
        handlePoints[7] = rect.top;
        handlePoints[8] = rect.right;
        handlePoints[9] = rect.top + offset;
        handlePoints[10] = rect.right;
        handlePoints[11] = rect.centerY() - offset;
        handlePoints[12] = rect.right;
        handlePoints[13] = rect.centerY() + offset;
        handlePoints[14] = rect.right;
        handlePoints[15] = rect.bottom - offset;
        handlePoints[16] = rect.right - offset;
        handlePoints[17] = rect.bottom;
        handlePoints[18] = rect.centerX() + offset;
        handlePoints[19] = rect.bottom;
        handlePoints[20] = rect.centerX() - offset;
        handlePoints[21] = rect.bottom;
        handlePoints[22] = rect.left + offset;
        handlePoints[23] = rect.bottom;
        handlePoints[24] = rect.left;
        handlePoints[25] = rect.bottom - offset;
        handlePoints[26] = rect.left;
        handlePoints[27] = rect.centerY() + offset;
        handlePoints[28] = rect.left;
        handlePoints[29] = rect.centerY() - offset;
        handlePoints[30] = rect.left;
        handlePoints[31] = rect.top + offset;

        return handlePoints;
    }

    public boolean isHit() {
        return hit;
    }

    /**
     * dx and dy are the drag delta and viewerBound is the rect at the start of the drag. A
     * maxWidth or maxHeight of zero or less means no limit on that axis. The result is written
     * into bounds, and a null viewerBound clears all state instead.
     */
    public void updateBounds(float dx, float dy, RectF viewerBound,
                             float minSize, float maxWidth, float maxHeight) {
        if (viewerBound == null) {
            reset();
            return;
        }

        // Signs are flipped so that a positive delta always grows the box: dragging the top-left
        // corner left or up gives negative deltas, which become growth here. Bottom-right keeps
        // its signs.
        if ((topLeftHit || topRightHit || bottomRightHit || bottomLeftHit)) {
            if (topLeftHit) {
                dx = -dx;
                dy = -dy;
            } else if (topRightHit) {
                dy = -dy;
            } else if (!bottomRightHit && bottomLeftHit) {
                dx = -dx;
            }

            // The size is then widened to the ratio. For a 200x100 rect (ratio 2) dragged by
            // bottom-right with dx=20 and dy=5, the size is 220x105; since 220/105 > 2, the height
            // becomes 110, giving 220x110.
            aspectRatio = viewerBound.width() / viewerBound.height();
            width = viewerBound.width() + dx;
            height = viewerBound.height() + dy;

            if (width / height > aspectRatio) {
                height = width / aspectRatio;
            } else {
                width = height * aspectRatio;
            }

            // Width is clamped first and height second, each time recomputing the other side from
            // the ratio, so when both limits apply the height limit has the last word.
            if (width < minSize) {
                width = minSize;
                height = width / aspectRatio;
            } else if (maxWidth > 0 && width > maxWidth) {
                width = maxWidth;
                height = width / aspectRatio;
            }

            if (height < minSize) {
                height = minSize;
                width = height * aspectRatio;
            } else if (maxHeight > 0 && height > maxHeight) {
                height = maxHeight;
                width = height * aspectRatio;
            }
        }

        // Edge handles move only their own side. If the length falls outside minSize to maxWidth,
        // the dragged side is moved back. For left 50, right 150, dx=95 and minSize 20, left
        // becomes 145, width 5 is too small, and left is reset to 130.
        if (leftCenterHit) {
            bounds.set(viewerBound.left + dx, viewerBound.top,
                    viewerBound.right, viewerBound.bottom);
            if (bounds.width() < minSize) {
                bounds.left = bounds.right - minSize;
            } else if (maxWidth > 0 && bounds.width() > maxWidth) {
                bounds.left = bounds.right - maxWidth;
            }
        } else if (rightCenterHit) {
            bounds.set(viewerBound.left, viewerBound.top,
                    viewerBound.right + dx, viewerBound.bottom);
            if (bounds.width() < minSize) {
                bounds.right = bounds.left + minSize;
            } else if (maxWidth > 0 && bounds.width() > maxWidth) {
                bounds.right = bounds.left + maxWidth;
            }
        } else if (topCenterHit) {
            bounds.set(viewerBound.left, viewerBound.top + dy,
                    viewerBound.right, viewerBound.bottom);
            if (bounds.height() < minSize) {
                bounds.top = bounds.bottom - minSize;
            } else if (maxHeight > 0 && bounds.height() > maxHeight) {
                bounds.top = bounds.bottom - maxHeight;
            }
        } else if (bottomCenterHit) {
            bounds.set(viewerBound.left, viewerBound.top,
                    viewerBound.right, viewerBound.bottom + dy);
            if (bounds.height() < minSize) {
                bounds.bottom = bounds.top + minSize;
            } else if (maxHeight > 0 && bounds.height() > maxHeight) {
                bounds.bottom = bounds.top + maxHeight;
            }
        } else if (topLeftHit) {
            bounds.set(viewerBound.right - width, viewerBound.bottom - height,
                    viewerBound.right, viewerBound.bottom);
        } else if (topRightHit) {
            bounds.set(viewerBound.left, viewerBound.bottom - height,
                    viewerBound.left + width, viewerBound.bottom);
        } else if (bottomRightHit) {
            bounds.set(viewerBound.left, viewerBound.top,
                    viewerBound.left + width, viewerBound.top + height);
        } else if (bottomLeftHit) {
            bounds.set(viewerBound.right - width, viewerBound.top,
                    viewerBound.right, viewerBound.top + height);
        } else {
            bounds.set(viewerBound.left + dx, viewerBound.top + dy,
                    viewerBound.right + dx, viewerBound.bottom + dy);

            // keep the moved bounds inside the allowed area
            if (bounds.left < 0) {
                bounds.left = 0;
                bounds.right = viewerBound.width();
            }
            if (bounds.top < 0) {
                bounds.top = 0;
                bounds.bottom = viewerBound.height();
            }
            if (maxWidth > 0 && bounds.right > maxWidth) {
                bounds.right = maxWidth;
                bounds.left = maxWidth - viewerBound.width();
            }
            if (maxHeight > 0 && bounds.bottom > maxHeight) {
                bounds.bottom = maxHeight;
                bounds.top = maxHeight - viewerBound.height();
            }
        }

        if (bounds == null) {
            return;
        }

        // now restrict bounds to the maximum width and height
        boolean hasMaxWidth = maxWidth > 0;
        boolean hasMaxHeight = maxHeight > 0;
        if ((topLeftHit || topRightHit || bottomRightHit || bottomLeftHit)
                && aspectRatio > 0) {

            float newWidth, newHeight;
            float w, h;
            // length of the other side that keeps the aspect ratio
            float fitWidth, fitHeight;

            // The free corner is bottom-right, so the room left is maxWidth - left across and
            // maxHeight - top down. On an axis that overflows, that side is cut to the room and
            // the other side follows the ratio, unless the follower would overflow too, in which
            // case the follower's axis leads. Example: left 0, top 0, 220x110, maxWidth 200, ratio
            // 2: width 200, fitHeight 100 fits, giving 200x100.
            if (bottomRightHit) {
                w = hasMaxWidth
                        ? Math.min(maxWidth - bounds.left, bounds.width())
                        : bounds.width();
                h = hasMaxHeight
                        ? Math.min(maxHeight - bounds.top, bounds.height())
                        : bounds.height();
                newWidth = bounds.width();
                newHeight = bounds.height();

                if (hasMaxWidth && bounds.right > maxWidth) {
                    newWidth = w;
                }
                if (hasMaxHeight && bounds.bottom > maxHeight) {
                    newHeight = h;
                }
                fitHeight = newWidth / aspectRatio;
                fitWidth = aspectRatio * newHeight;

                if (hasMaxWidth && bounds.right > maxWidth) {
                    if (hasMaxHeight && bounds.top + fitHeight > maxHeight) {
                        w = fitWidth;
                    } else {
                        w = Math.min(newWidth, w);
                        h = fitHeight;
                    }
                } else if (!hasMaxHeight || !(bounds.bottom > maxHeight)) {
                    w = newWidth;
                    h = newHeight;
                } else if (!hasMaxWidth || !(bounds.left + fitWidth > maxWidth)) {
                    h = Math.min(newHeight, h);
                    w = fitWidth;
                } else {
                    h = fitHeight;
                }

                // The minimum is enforced with the ratio kept, height last. With minSize 20 and
                // ratio 2, w=10 gives 20x10, and then h=10 gives 40x20.
                if (w < minSize) {
                    h = minSize / aspectRatio;
                    w = minSize;
                }
                if (h < minSize) {
                    w = aspectRatio * minSize;
                    h = minSize;
                }
                // Only the free corner moves; left and top stay where the first pass put them.
                bounds.right = bounds.left + w;
                bounds.bottom = bounds.top + h;
            } else if (topLeftHit) {
                w = hasMaxWidth
                        ? Math.min(bounds.right, bounds.width())
                        : bounds.width();
                h = hasMaxHeight
                        ? Math.min(bounds.bottom, bounds.height())
                        : bounds.height();
                newWidth = bounds.width();
                newHeight = bounds.height();

                boolean overX = bounds.left < 0;
                boolean overY = bounds.top < 0;
                if (overX) {
                    newWidth = w;
                }
                if (overY) {
                    newHeight = h;
                }

                fitHeight = newWidth / aspectRatio;
                fitWidth = aspectRatio * newHeight;
                if (overX) {
                    if (bounds.bottom - fitHeight < 0) {
                        w = fitWidth;
                    } else {
                        w = Math.min(newWidth, w);
                        h = fitHeight;
                    }
                } else if (!overY) {
                    w = newWidth;
                    h = newHeight;
                } else if (!(bounds.right - fitWidth < 0)) {
                    h = Math.min(newHeight, h);
                    w = fitWidth;
                } else {
                    h = fitHeight;
                }

                if (w < minSize) {
                    h = minSize / aspectRatio;
                    w = minSize;
                }
                if (h < minSize) {
                    w = aspectRatio * minSize;
                    h = minSize;
                }
                // The anchor at bottom-right stays fixed; left and top are derived from the fitted
                // size.
                bounds.left = bounds.right - w;
                bounds.top = bounds.bottom - h;
            } else if (topRightHit) {
                w = hasMaxWidth
                        ? Math.min(maxWidth - bounds.left, bounds.width())
                        : bounds.width();
                h = hasMaxHeight
                        ? Math.min(bounds.bottom, bounds.height())
                        : bounds.height();
                newWidth = bounds.width();
                newHeight = bounds.height();

                boolean overX = hasMaxWidth && bounds.right > maxWidth;
                boolean overY = bounds.top < 0;
                if (overX) {
                    newWidth = w;
                }
                if (overY) {
                    newHeight = h;
                }

                fitHeight = newWidth / aspectRatio;
                fitWidth = aspectRatio * newHeight;
                if (overX) {
                    if (bounds.bottom - fitHeight < 0) {
                        w = fitWidth;
                    } else {
                        w = Math.min(newWidth, w);
                        h = fitHeight;
                    }
                } else if (!overY) {
                    w = newWidth;
                    h = newHeight;
                } else if (!hasMaxWidth || !(bounds.left + fitWidth > maxWidth)) {
                    h = Math.min(newHeight, h);
                    w = fitWidth;
                } else {
                    h = fitHeight;
                }

                if (w < minSize) {
                    h = minSize / aspectRatio;
                    w = minSize;
                }
                if (h < minSize) {
                    w = aspectRatio * minSize;
                    h = minSize;
                }

                bounds.right = bounds.left + w;
                bounds.top = bounds.bottom - h;
            } else if (bottomLeftHit) {
                w = hasMaxWidth
                        ? Math.min(bounds.right, bounds.width())
                        : bounds.width();
                h = hasMaxHeight
                        ? Math.min(maxHeight - bounds.top, bounds.height())
                        : bounds.height();
                newWidth = bounds.width();
                newHeight = bounds.height();

                boolean overX = bounds.left < 0;
                boolean overY = hasMaxHeight && bounds.bottom > maxHeight;
                if (overX) {
                    newWidth = w;
                }
                if (overY) {
                    newHeight = h;
                }

                fitHeight = newWidth / aspectRatio;
                fitWidth = aspectRatio * newHeight;
                if (overX) {
                    if (hasMaxHeight && bounds.top + fitHeight > maxHeight) {
                        w = fitWidth;
                    } else {
                        w = Math.min(newWidth, w);
                        h = fitHeight;
                    }
                } else if (!overY) {
                    w = newWidth;
                    h = newHeight;
                } else if (!(bounds.right - fitWidth < 0)) {
                    h = Math.min(newHeight, h);
                    w = fitWidth;
                } else {
                    h = fitHeight;
                }

                if (w < minSize) {
                    h = minSize / aspectRatio;
                    w = minSize;
                }
                if (h < minSize) {
                    w = aspectRatio * minSize;
                    h = minSize;
                }

                bounds.left = bounds.right - w;
                bounds.bottom = bounds.top + h;
            }
        }
        // Per-side clamps for any handle touching the left side: the side is pinned at 0, then
        // width is held between minSize and maxWidth by moving right. These adjust one side at a
        // time without consulting aspectRatio.
        if (leftCenterHit || topLeftHit || bottomLeftHit) {
            if (bounds.left < 0) {
                bounds.left = 0;
                if (bounds.width() < minSize) {
                    bounds.right = bounds.left + minSize;
                }
                if (hasMaxWidth && bounds.right > maxWidth) {
                    bounds.right = maxWidth;
                }
            }
        }
        // The same for handles touching the right side: right is pinned at maxWidth, left is set
        // from minSize, and then left is held at or above 0.
        if (rightCenterHit || topRightHit || bottomRightHit) {
            if (hasMaxWidth && bounds.right > maxWidth) {
                bounds.right = maxWidth;
                if (bounds.width() < minSize) {
                    bounds.left = bounds.right - minSize;
                }
                if (bounds.left < 0) {
                    bounds.left = 0;
                }
            }
        }
        // Handles touching the top: top is pinned at 0, then bottom is set from minSize and held
        // within maxHeight.
        if (topCenterHit || topLeftHit || topRightHit) {
            if (bounds.top < 0) {
                bounds.top = 0;
                if (bounds.height() < minSize) {
                    bounds.bottom = bounds.top + minSize;
                }
                if (hasMaxHeight && bounds.bottom > maxHeight) {
                    bounds.bottom = maxHeight;
                }
            }
        }
        // Handles touching the bottom: bottom is pinned at maxHeight, then top is set from minSize
        // and held at or above 0.
        if (bottomCenterHit || bottomLeftHit || bottomRightHit) {
            if (hasMaxHeight && bounds.bottom > maxHeight) {
                bounds.bottom = maxHeight;
                if (bounds.height() < minSize) {
                    bounds.top = bounds.bottom - minSize;
                }
                if (bounds.top < 0) {
                    bounds.top = 0;
                }
            }
        }
        // A pure move is shifted rather than trimmed so its size is kept: left -15 and right 85
        // become 0 and 100.
        if (!leftCenterHit && !rightCenterHit &&
                !topCenterHit && !bottomCenterHit &&
                !topLeftHit && !topRightHit &&
                !bottomRightHit && !bottomLeftHit) {
            float left = bounds.left;
            if (left < 0) {
                bounds.left = 0;
                bounds.right += -left;
            }
            float top = bounds.top;
            if (top < 0) {
                bounds.top = 0;
                bounds.bottom += -top;
            }

            if (hasMaxWidth) {
                float right = bounds.right;
                if (right > maxWidth) {
                    bounds.right = maxWidth;
                    bounds.left -= right - maxWidth;
                }
            }
            if (hasMaxHeight) {
                float bottom = bounds.bottom;
                if (bottom > maxHeight) {
                    bounds.bottom = maxHeight;
                    bounds.top -= bottom - maxHeight;
                }
            }
        }
        // Final minimum for every case: the box is widened around its center, then pushed back
        // inside the area. With centerX 5 and minSize 20, left -5 and right 15 become 0 and 20.
        if (minSize > 0) {
            if (bounds.width() < minSize) {
                float centerX = bounds.centerX();
                bounds.left = centerX - (minSize / 2.0f);
                bounds.right = centerX + (minSize / 2.0f);

                if (bounds.left < 0) {
                    bounds.left = 0;
                    bounds.right = bounds.left + minSize;
                }
                if (hasMaxWidth && bounds.right > maxWidth) {
                    bounds.right = maxWidth;
                    bounds.left = bounds.right - minSize;
                }

            }
            if (bounds.height() < minSize) {
                float centerY = bounds.centerY();
                bounds.top = centerY - (minSize / 2.0f);
                bounds.bottom = centerY + (minSize / 2.0f);

                if (bounds.top < 0) {
                    bounds.top = 0;
                    bounds.bottom = bounds.top + minSize;
                }
                if (hasMaxHeight && bounds.bottom > maxHeight) {
                    bounds.bottom = maxHeight;
                    bounds.top = bounds.bottom - minSize;
                }
            }
        }
    }

    /**
     * Scales by bounds size over viewerBound size, pivoting on the side or corner that stayed
     * fixed so it does not move. For example, right-center with a width going from 200 to 250
     * scales x by 1.25 about bounds.left. With no handle hit, the box is translated by the offset
     * of bounds from viewerBound instead. Either way, a TransformImageTask is then posted for the
     * editor's pendingPage and the state is reset, so the next drag needs updateHandleRects again.
     */
    public void applyTransform(RectF viewerBound,
                               Annotation annotation, BaseHelper baseHelper) {
        if (viewerBound == null || annotation == null) {
            reset();
            return;
        }
        // The annotation writes into matrix before the post operation is appended, so the new
        // scale or move is applied after it.
        annotation.setMatrixValue(matrix);

        if (leftCenterHit) {
            matrix.postScale(bounds.width() / viewerBound.width(),
                    1, bounds.right, bounds.top);
            baseHelper.notifyChanged();
        } else if (topCenterHit) {
            matrix.postScale(1,
                    bounds.height() / viewerBound.height(),
                    bounds.left, bounds.bottom);
            baseHelper.notifyChanged();
        } else if (rightCenterHit) {
            matrix.postScale(bounds.width() / viewerBound.width(),
                    1, bounds.left, bounds.top);
            baseHelper.notifyChanged();
        } else if (bottomCenterHit) {
            matrix.postScale(1,
                    bounds.height() / viewerBound.height(),
                    bounds.left, bounds.top);
            baseHelper.notifyChanged();
        } else if (topLeftHit) {
            matrix.postScale(bounds.width() / viewerBound.width(),
                    bounds.height() / viewerBound.height(),
                    bounds.right, bounds.bottom);
            baseHelper.notifyChanged();
        } else if (topRightHit) {
            matrix.postScale(bounds.width() / viewerBound.width(),
                    bounds.height() / viewerBound.height(),
                    bounds.left, bounds.bottom);
            baseHelper.notifyChanged();
        } else if (bottomRightHit) {
            matrix.postScale(bounds.width() / viewerBound.width(),
                    bounds.height() / viewerBound.height(),
                    bounds.left, bounds.top);
            baseHelper.notifyChanged();
        } else if (bottomLeftHit) {
            matrix.postScale(bounds.width() / viewerBound.width(),
                    bounds.height() / viewerBound.height(),
                    bounds.right, bounds.top);
            baseHelper.notifyChanged();
        } else {
            matrix.postTranslate(
                    bounds.left - viewerBound.left,
                    bounds.top - viewerBound.top);

            // A move refreshes the overlay instead of calling notifyChanged. baseHelper.editor is
            // assumed to be a PdfTextEditor here and below.
            PDFPageView pageView = ((PdfTextEditor) baseHelper.editor).overlayView;
            if (pageView != null) {
                pageView.refreshOverlay();
            }
        }
        PdfTextEditor textEditor = (PdfTextEditor)
                baseHelper.editor;
        int pageIndex = textEditor.pendingPage;
        textEditor.postTask(new TransformImageTask(
                textEditor, pageIndex, matrix, annotation));
        reset();
    }

    /**
     * Each handle is a square centered on a corner or edge midpoint, with half-size 3*handleSize,
     * cut to a quarter of the rect's side when the rect is small. With handleSize 8 the half-size
     * is 24; a rect 60 wide cuts it to 15, so the left handle ends at left+15, exactly where the
     * center handle begins.
     */
    public void updateHandleRects(float x, float y, RectF rect, float handleSize) {
        if (rect == null) {
            reset();
            return;
        }
        float handleWidth = 3 * handleSize;
        float handleHeight = 3 * handleSize;

        if (rect.width() < handleWidth * 4) {
            handleWidth = rect.width() / 4;
        }
        if (rect.height() < handleHeight * 4) {
            handleHeight = rect.height() / 4;
        }

        topLeftHandle.set(
                rect.left - handleWidth,
                rect.top - handleHeight,
                rect.left + handleWidth,
                rect.top + handleHeight);

        topCenterHandle.set(
                rect.centerX() - handleWidth,
                rect.top - handleHeight,
                rect.centerX() + handleWidth,
                rect.top + handleHeight);

        topRightHandle.set(
                rect.right - handleWidth,
                rect.top - handleHeight,
                rect.right + handleWidth,
                rect.top + handleHeight);

        rightCenterHandle.set(
                rect.right - handleWidth,
                rect.centerY() - handleHeight,
                rect.right + handleWidth,
                rect.centerY() + handleHeight);

        bottomRightHandle.set(
                rect.right - handleWidth,
                rect.bottom - handleHeight,
                rect.right + handleWidth,
                rect.bottom + handleHeight);

        bottomCenterHandle.set(
                rect.centerX() - handleWidth,
                rect.bottom - handleHeight,
                rect.centerX() + handleWidth,
                rect.bottom + handleHeight);

        bottomLeftHandle.set(
                rect.left - handleWidth,
                rect.bottom - handleHeight,
                rect.left + handleWidth,
                rect.bottom + handleHeight);

        leftCenterHandle.set(
                rect.left - handleWidth,
                rect.centerY() - handleHeight,
                rect.left + handleWidth,
                rect.centerY() + handleHeight);

        // Every flag is recomputed from this one point, so flags left from an earlier touch are
        // replaced.
        topLeftHit = topLeftHandle.contains(x, y);
        topCenterHit = topCenterHandle.contains(x, y);
        topRightHit = topRightHandle.contains(x, y);
        rightCenterHit = rightCenterHandle.contains(x, y);
        bottomRightHit = bottomRightHandle.contains(x, y);
        bottomCenterHit = bottomCenterHandle.contains(x, y);
        bottomLeftHit = bottomLeftHandle.contains(x, y);
        leftCenterHit = leftCenterHandle.contains(x, y);
        hit = rect.contains(x, y) ||
                topLeftHit || topCenterHit ||
                topRightHit || rightCenterHit ||
                bottomRightHit || bottomCenterHit ||
                bottomLeftHit || leftCenterHit;
    }

    /**
     * Clears the hit flags, bounds and handle rects. aspectRatio, width, height, matrix and
     * handlePoints keep their values.
     */
    public void reset() {
        leftCenterHit = false;
        bottomLeftHit = false;
        bottomCenterHit = false;
        bottomRightHit = false;
        rightCenterHit = false;
        topRightHit = false;
        topCenterHit = false;
        topLeftHit = false;
        hit = false;
        bounds.setEmpty();
        topLeftHandle.setEmpty();
        topCenterHandle.setEmpty();
        topRightHandle.setEmpty();
        rightCenterHandle.setEmpty();
        bottomRightHandle.setEmpty();
        bottomCenterHandle.setEmpty();
        bottomLeftHandle.setEmpty();
        leftCenterHandle.setEmpty();
    }
}
