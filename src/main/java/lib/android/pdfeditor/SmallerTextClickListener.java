/*
 * Shrinks the page text editor's text, but only while the editor is adjusting a text block or
 * selecting text. In other states the click is only logged, for ids 1 and 3. Afterwards a
 * PDFReaderView parent refreshes its text editor; under any other parent the size changes without
 * that refresh.
 */
package lib.android.pdfeditor;

import android.view.View;
import android.view.ViewParent;

import lib.android.text.editor.TextEditorState;

public final class SmallerTextClickListener implements View.OnClickListener {
    public SmallerTextClickListener(PDFPageView outer, int id) {
        this.outer = outer;
        this.id = id;
    }

    public final PDFPageView outer;
    public final int id;

    @Override
    public final void onClick(View view) {
        int event = 120;
        String value = "smaller";

        if (id == 1) {
            outer.logAction(event, value);
        } else if (id == 3) {
            outer.logAction(125, value);
        }

        if (outer.textEditor.state == TextEditorState.ADJUST_TEXT_BLOCK
                || outer.textEditor.state == TextEditorState.SELECT_TEXT) {
            outer.textEditor.decreaseSize();
            ViewParent parent = outer.getParent();
            if (parent instanceof PDFReaderView) {
                ((PDFReaderView)parent).refreshTextEditor();
            }
        }
    }
}
