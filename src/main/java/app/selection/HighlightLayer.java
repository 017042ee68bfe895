/*
 * Keeps a list of text ranges over a Word document, one of which may be the active one, and paints
 * them as highlight rectangles on each laid-out line. activeIndex ties the members together: -1
 * means no active range, next and previous move it within the list, and the start, end and text
 * accessors act only on the range it points at. addRange, setRange and sortRanges keep it pointing
 * at the intended range as the list changes. draw is called per line with that line's offset
 * window and paints every range overlapping it, the active one in the overlay colour and the rest
 * in the disabled colour.
 */
package app.selection;


import app.core2.ThemeResources;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.google.android.spw.java.awt.Rectangle;
import com.google.android.spw.wp.control.Word;

import app.layout.ElementNode;
import app.layout.LayoutNode;
import render.TextLayout;
import text.TextBox;
import text.TextStyle;

import java.util.ArrayList;
import java.util.Collections;

public final class HighlightLayer implements Highlight {

    public final Word word;
    public final ArrayList<TextRange> ranges;
    public final Paint paint;

    public int activeIndex = -1;
    /**
     * Scratch rectangle reused by draw; it is zeroed before each modelToView call fills it.
     */
    public final Rectangle bounds = new Rectangle();

    public boolean visible = true;

    public HighlightLayer(Word word) {
        ranges = new ArrayList<>();
        this.word = word;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(ThemeResources.colorDisabled);
    }


    @Override
    public boolean hasSelection() {
        return !ranges.isEmpty();
    }

    @Override
    public boolean hasCurrent() {
        return activeIndex != -1;
    }

    @Override
    public void setSelectionMode(int mode) {

    }

    @Override
    public boolean first() {
        // NO-OP
        return false;
    }

    @Override
    public boolean previous() {
        // From -1 or 0 this returns false and leaves the index unchanged.
        if (activeIndex - 1 < 0) {
            return false;
        }
        activeIndex--;
        return true;
    }

    @Override
    public boolean isStartVisible() {
        return false;
    }

    @Override
    public boolean isEndVisible() {
        return false;
    }

    @Override
    public String getSelectText() {
        if (hasSelection() && activeIndex >= 0 && activeIndex < ranges.size()) {
            TextRange range = ranges.get(activeIndex);
            return word.getDocument().getText(range.start, range.end);
        }
        return "";
    }

    @Override
    public long getStart() {
        // Returns 0 both when no range is active and when the active range starts at offset 0, so
        // only hasCurrent tells the two apart.
        if (activeIndex < 0 || activeIndex >= ranges.size()) {
            return 0;
        }
        return ranges.get(activeIndex).start;
    }

    @Override
    public long getEnd() {
        if (activeIndex < 0 || activeIndex >= ranges.size()) {
            return 0;
        }
        return ranges.get(activeIndex).end;
    }

    @Override
    public  Rect getStartRect() {
        return null;
    }

    @Override
    public Rect getEndRect() {
        return null;
    }

    @Override
    public void setEnd(long end) {
        if (activeIndex < 0 || activeIndex >= ranges.size()) {
            return;
        }
        ranges.get(activeIndex).end = end;
    }


    @Override
    public boolean next() {
        // From -1 on a non-empty list this moves to 0; with three ranges the index goes -1, 0, 1,
        // 2 and then stays at 2.
        if (activeIndex + 1 >= ranges.size()) {
            return false;
        }
        activeIndex++;
        return true;
    }

    @Override
    public boolean last() {
        // NO-OP
        return false;
    }

    @Override
    public void setStart(long start) {
        // Ignored when no range is active. Changing a start does not re-order the list; sortRanges
        // does that.
        if (activeIndex < 0 || activeIndex >= ranges.size()) {
            return;
        }
        ranges.get(activeIndex).start = start;
    }


    @Override
    public void sortRanges() {
        // activeIndex is updated so it keeps referring to the same range after sorting.
        TextRange active = activeIndex >= 0 && activeIndex < ranges.size() ? ranges.get(activeIndex) : null;
        // Collections.sort is stable, so ranges with equal starts keep their insertion order.
        Collections.sort(ranges, new RangeStartComparator());
        if (active != null) {
            activeIndex = ranges.indexOf(active);
        }
    }

    @Override
    public void setStyle(TextStyle styles) {

    }

    @Override
    public void addRange(long start, long end, boolean makeActive) {
        // The index is taken before the add, so it points at the new element: with two ranges it
        // becomes 2, the slot the new range fills.
        if (makeActive) {
            activeIndex = ranges.size();
        }
        ranges.add(new TextRange(start, end));
    }

    @Override
    public void setRange(long start, long end) {
        // Replaces every range with a single one and makes it active.
        activeIndex = 0;
        ranges.clear();
        ranges.add(new TextRange(start, end));
    }

    @Override
    public void setOrAddRange(long start, long end) {
        // Always appends without changing the active range, even when an equal range is already in
        // the list.
        addRange(start, end, false);
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /** The word view draws its pages anew. */
    @Override
    public void notifyChanged() {
        word.actionEvent(20, null);
    }

    @Override
    public void dispose() {
        ranges.clear();
        activeIndex = -1;
    }

    @Override
    public void clearRects() {

    }

    @Override
    public void reset() {
        activeIndex = -1;
        ranges.clear();
    }

    @Override
    public int getLayer() {
        return 0;
    }

    @Override
    public void layoutLine(int startX, int baseLineY, TextBox layout, long startOffset, long endOffset) {
        // NO-OP
    }

    @Override
    public void draw(Canvas c, TextLayout view, int startX, int baseLineY, long startOffset, long endOffset, float zoom) {
        if (!hasSelection() || !visible) {
            return;
        }
        Rectangle wordRect = new Rectangle();
        for (int i = 0; i < ranges.size(); i++) {
            TextRange range = ranges.get(i);
            // A range overlaps the line only if it starts before endOffset and ends after
            // startOffset: for a line covering 100 to 150, a range 140 to 160 is drawn and one 150
            // to 170 is skipped.
            if (endOffset <= range.start || startOffset >= range.end) {
                continue;
            }
            if (i == activeIndex) {
                paint.setColor(ThemeResources.colorOverlay);
            } else {
                paint.setColor(ThemeResources.colorDisabled);
            }
            long selectionStart = Math.max(startOffset, range.start);
            // The clamped start carries over to the ranges that follow.
            startOffset = selectionStart;
            // A null element ends drawing for this and every later range on the line, not just
            // this one.
            ElementNode node = view.findElement(selectionStart, 7, false);
            if (node == null) {
                return;
            }
            bounds.setBounds(0, 0, 0, 0);
            // bounds now holds the view position of the clamped start, and its x is where the
            // first rectangle begins.
            word.modelToView(selectionStart, bounds);
            long nodeStart = node.getStartOffset();
            long selectionEnd = Math.min(endOffset, range.end);
            int nodeOffset = bounds.x;
            int width = node.getWidth();
            // When the range begins on this line, the first element's width is cut by the gap
            // between the element's origin and the selection's x. The origin sums x and y over the
            // element and its parents up to one of type 0, plus the text box origin in edit type
            // 2. Example: width 200, origin x 50 and selection x 80 give 200 - 30 = 170.
            if (selectionStart == range.start) {
                wordRect.setBounds(0, 0, 0, 0);
                for (ElementNode n = node; n != null && n.getType() != 0; n = n.getParentNode()) {
                    wordRect.x += n.getX();
                    wordRect.y += n.getY();
                }
                if (word.getEditType() == 2 && word.getTextBox() != null) {
                    wordRect.x += word.getTextBox().getBounds().x;
                    wordRect.y += word.getTextBox().getBounds().y;
                }
                width -= bounds.x - wordRect.x;
            }
            LayoutNode wordLayout = view.layout;
            int top = baseLineY;
            // top is a lower bound on every rectangle's y, raised by the scaled top margin only
            // when a layout exists and there is no container.
            if (wordLayout != null && view.container == null) {
                top = (int) (baseLineY - wordLayout.topMargin * zoom);
            }
            // Draws one rectangle per element, each starting where the previous one ended, until
            // an element starts after the selection end or the chain runs out; every coordinate is
            // multiplied by zoom.
            while (nodeStart <= selectionEnd) {
                bounds.setBounds(0, 0, 0, 0);
                word.modelToView(selectionStart, bounds);

                float y = Math.max(top, bounds.y * zoom);
                c.drawRect(nodeOffset * zoom, y, (nodeOffset + width) * zoom, y + bounds.height * zoom, paint);
                nodeOffset += width;

                node = node.getNextNode();
                if (node == null) {
                    break;
                }
                width = node.getWidth();
                nodeStart = node.getStartOffset();
            }
            // When the range ends within this line, the tail from the last drawn edge to the view
            // x of range.end is filled if any width is left.
            if (!(endOffset < range.end)) {
                bounds.setBounds(0, 0, 0, 0);
                word.modelToView(range.end, bounds);

                if (bounds.x > nodeOffset) {
                    float y = Math.max(top, bounds.y * zoom);
                    c.drawRect(nodeOffset * zoom, y, bounds.x * zoom, y + bounds.height * zoom, paint);
                }
            }
        }
    }

}
