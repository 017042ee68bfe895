/*
 * Records a text-editor focus position: a page index and a block index fixed at construction, plus
 * mutable cursor and selection rectangles and a stored refocus action and colour value.
 */
package app.editor.tasks;

import android.graphics.RectF;

import lib.android.text.editor.TextEditorAction;
import util.StringBuilderUtil;

public final class TextEditorFocusInfo {
    public final int blockIndex;
    /**
     * This field is public and may be null; setSelectRects empties it only when it is present.
     */
    public RectF cursorBox;
    public RectF endSelectTextRectF;
    public final int pageIndex;
    public TextEditorAction refocusAction;
    public int refocusChangeColor;
    public RectF startSelectTextRectF;

    public TextEditorFocusInfo(int pageIndex, int blockIndex) {
        this.pageIndex = pageIndex;
        this.blockIndex = blockIndex;
    }

    public final int getPageIndex() {
        return pageIndex;
    }

    public final void setRefocusAction(TextEditorAction action) {
        refocusAction = action;
    }

    public final void setRefocusChangeColor(int changeColor) {
        refocusChangeColor = changeColor;
    }

    /**
     * Empties any cursor box, then copies both rectangles' coordinates into fields that are
     * allocated on first use. The caller's objects are therefore not kept, and later calls reuse
     * the same instances. Both arguments must be non-null.
     */
    public final void setSelectRects(RectF startRect, RectF endRect) {
        RectF rectF = cursorBox;
        if (rectF != null) rectF.setEmpty();
        RectF rectF2 = startSelectTextRectF;
        if (rectF2 == null) startSelectTextRectF = new RectF();
        if (endSelectTextRectF == null) endSelectTextRectF = new RectF();
        startSelectTextRectF.set(startRect);
        endSelectTextRectF.set(endRect);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("TextEditorFocusInfo{pageIndex=");
        sb.append(pageIndex);
        sb.append(", blockIndex=");
        sb.append(blockIndex);
        sb.append(", cursorBox=");
        sb.append(cursorBox);
        sb.append(", startSelectTextRectF=");
        sb.append(startSelectTextRectF);
        sb.append(", endSelectTextRectF=");
        sb.append(endSelectTextRectF);
        sb.append(", refocusAction=");
        sb.append(refocusAction);
        sb.append(", refocusChangeColor=");
        // The helper appends the colour value and the closing brace and yields the finished
        // string.
        return StringBuilderUtil.appendIntChar(sb, refocusChangeColor, '}');
    }
}
