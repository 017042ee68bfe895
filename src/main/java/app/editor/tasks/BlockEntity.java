/*
 * Holds a text block's index, on-screen rect and state flags for the editor. The first constructor
 * widens the given rect through clampRectToMin and keeps the raw rect in originalRect; updateRect
 * repeats that split later, writing the raw rect to originalRect and the widened one to rect. The
 * second constructor shares one RectF between both fields and uses zero minimums.
 */
package app.editor.tasks;

import android.graphics.RectF;

import lib.android.pdfeditor.ZjPDFCore;

public final class BlockEntity {
    public final int index;
    public final boolean vertical;
    public final RectF rect;
    public final RectF originalRect;
    public final float minWidth;
    public final float minHeight;
    public boolean anchored;
    public int align = ZjPDFCore.Alignment.ALIGN_NONE.getAlign();
    public boolean selected = false;
    public boolean focused = false;
    /** Whether the core refuses edits of the block's text. */
    public boolean locked;
    /** Whether the block's text was changed since it was picked. */
    public boolean edited;

    public BlockEntity(
            int index, RectF rectF,
            float minWidth, float minHeight,
            boolean isVertical, int alignmen,
            boolean autoSize) {
        this.index = index;
        // Runs while rect is still null, so clampRectToMin can only take its last branch: grow
        // rightwards from left, capped by the second argument.
        this.rect = clampRectToMin(rectF, minWidth, minHeight, false);
        // Keeps the caller's RectF object itself, so updateRect's set on originalRect also changes
        // that object.
        this.originalRect = rectF;
        this.minWidth = (float) minWidth;
        this.minHeight = (float) minHeight;
        this.vertical = isVertical;
        this.align = alignmen;
        this.anchored = autoSize;
    }

    public BlockEntity(int index, RectF rectF, boolean isVertical, int alignment) {
        this.index = index;
        // rect and originalRect are the same object here; with zero minimums a rect of
        // non-negative width passes clampRectToMin unchanged.
        this.rect = rectF;
        this.originalRect = rectF;
        this.vertical = isVertical;
        this.align = alignment;
        this.minWidth = 0;
        this.minHeight = 0;
    }

    // 扩大矩形至最小宽度
    public final RectF clampRectToMin(RectF src, float maxWidth, float minHeight, boolean fixedLeft) {
        RectF out = new RectF(src);
        if (out.width() < (float) minHeight) {
            if (fixedLeft && rect != null && out.left == rect.left) {// 保持左边不变，向右扩展
                out.right = out.left + minHeight;
                if (out.right > maxWidth) out.right = (float) maxWidth;
            } else if (!fixedLeft && rect != null && out.right == rect.right) {// 保持右边不变，向左扩展
                out.left = out.right - minHeight;
                if (out.left < 0) out.left = 0;
            } else if (fixedLeft) {// 向左扩展
                out.left = out.right - minHeight;
                if (out.left < 0) out.left = 0;
            } else {// 向右扩展
                out.right = out.left + minHeight;
                if (out.right > (float) maxWidth) out.right = (float) maxWidth;
            }
        }
        return out;
    }

    public final int getAlignment() {
        return align;
    }


    public final void clearRect() {
        rect.setEmpty();
    }

    public final boolean isLocked() {
        return locked;
    }

    public final boolean isEdited() {
        return edited;
    }

    public final int getIndex() {
        return index;
    }

    public final boolean isVertical() {
        return vertical;
    }

    public final boolean isAnchored() {
        return anchored;
    }

    public final boolean isSelected() {
        return selected;
    }

    public final void setSelected(boolean isSelected) {
        this.selected = isSelected;
    }

    public final RectF getRect() {
        return rect;
    }

    // 更新矩形并应用最小尺寸限制
    public final void updateRect(RectF newRect, boolean fixedLeft) {
        originalRect.set(newRect);
        // Clamps before rect.set, so the edge matching in clampRectToMin compares against the
        // previous rect.
        RectF adjusted = clampRectToMin(newRect, (float) this.minWidth, (float) this.minHeight, fixedLeft);
        rect.set(adjusted);
    }

    @Override
    public final String toString() {
        return "BlockEntity{" +
                "index=" + index +
                ", rectF=" + rect +
                ", isVertical=" + vertical +
                ", isSelected=" + selected +
                '}';
    }
}
