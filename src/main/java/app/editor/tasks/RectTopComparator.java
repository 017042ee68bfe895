package app.editor.tasks;

import android.graphics.RectF;

import java.util.Comparator;

public final class RectTopComparator implements Comparator<RectF> {

	/**
	 * @param left  第一個要比較對象。
	 * @param right 第二個要比較的對象。
	 * @return 若第一個小於第二個，則返回負整數 ({@code -1})；若第一個大於第
	 *         二個，則返回正整數 ({@code 1})；否則返回 {@code 0}。
	 */
	@Override
	public final int compare(RectF left, RectF right) {
		// Orders rectangles by top edge, ascending; Float.compare also orders NaN consistently.
		return Float.compare(left.top, right.top);
	}
}
