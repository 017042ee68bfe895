/*
 * Adds separate borders for the horizontal and vertical lines inside a table to a border group.
 * Either may be null, and hasInsideBorders is true when at least one is set.
 */
package lib.android.wps.fc.doc;

import border.Border;
import border.BorderGroup;

public class TableBorders extends BorderGroup {
    private Border insideH;
	private Border insideV;

	public Border getInsideHBorder() {
		return insideH;
	}

	public Border getInsideVBorder() {
		return insideV;
	}

	public boolean hasInsideBorders() {
		return insideH != null || insideV != null;
	}

	public void setInsideHBorder(Border border) {
		this.insideH = border;
	}

	public void setInsideVBorder(Border border) {
		this.insideV = border;
	}

}
