/*
 * Mutable holder of a line, column, text box and start and end offsets.
 */
package app.selection;

import text.TextBox;

public final class Span {

	public int line;

	public int column;

	public long endOffset;

	public long startOffset;

	public TextBox textBox;
}
