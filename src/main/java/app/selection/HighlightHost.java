/*
 * Supplies a highlight with its document, edit type, readiness, text box, line info and
 * offset-to-rectangle lookup; SelectionHighlight uses readiness to pick its range mode.
 */
package app.selection;

import com.google.android.spw.java.awt.Rectangle;

import app.params.Document2;
import lines.LineInfo;
import text.TextBox;

public interface HighlightHost {

	Document2 getDocument();

	byte getEditType();

	Highlight getHighlight();

	boolean isReady();

	com.google.android.spw.system.EditControl getControl();

	TextBox getTextBox();

	LineInfo getLineInfo(int lineNumber);

	Rectangle getRectAt(long offset, Rectangle out);
}
