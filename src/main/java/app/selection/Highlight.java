package app.selection;

import text.TextBox;
import text.TextStyle;

import android.graphics.Canvas;
import android.graphics.Rect;

import render.TextLayout;

public interface Highlight {

	/**
	 * Moves the current range to the first one; returns false if there are no ranges.
	 */
	boolean first();

	int getLayer();

	String getSelectText();

	long getStart();

	/**
	 * When makeCurrent is true, the added range becomes the current one.
	 */
	void addRange(long start, long end, boolean makeCurrent);

	long getEnd();

	boolean hasSelection();

	void layoutLine(int width, int lineHeight, TextBox textBox, long textStart, long textEnd);

	boolean last();

	boolean previous();

	void setRange(long start, long end);

	void setSelectionMode(int mode);

	void setStart(long v);

	void setVisible(boolean v);

	void setEnd(long v);

	void setStyle(TextStyle textStyle);

	Rect getStartRect();

	boolean isStartVisible();

	boolean hasCurrent();

	Rect getEndRect();

	boolean isEndVisible();

	void reset();

	/**
	 * Sorts the stored ranges.
	 */
	void sortRanges();

	/**
	* Adds a range in multi-range mode, otherwise sets the single selection range.
	*/
	void setOrAddRange(long start, long end);

	boolean next();

	/**
	* Clear visual rectangles and reset any cached geometry.
	*/
	void clearRects();

	/**
	 * lineStart and lineEnd give the offset span laid out in this line; only selection parts
	 * inside it are drawn.
	 */
	void draw(Canvas canvas, TextLayout textLayout, int x, int y, long lineStart, long lineEnd, float zoom);

	void dispose();

	/**
	 * Tells the view that shows the highlight that its ranges changed.
	 */
	default void notifyChanged() {
	}
}
