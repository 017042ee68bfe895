/*
 * Mutable pair of start and end offsets kept in SelectionHighlight's list; the constructor neither
 * orders nor checks them.
 */
package app.selection;

public final class TextRange {

	public long start;

	public long end;

	public TextRange(long spanStart, long spanEnd) {
		start = spanStart;
		end = spanEnd;
	}

	public long getEnd() {
		return end;
	}

	public long getStart() {
		return start;
	}

	public void setEnd(long value) {
		end = value;
	}

	public void setStart(long value) {
		start = value;
	}
}
