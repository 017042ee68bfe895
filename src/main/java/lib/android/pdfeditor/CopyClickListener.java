/*
 * Copies the page's selected text, passing false to copySelectedText, then hides the text editor
 * and block popups and leaves text selection. The id picks the logging code: 1 and 3 each log
 * "copy" with their own code, and other ids log nothing.
 */
package lib.android.pdfeditor;

import android.view.View;

public final class CopyClickListener implements View.OnClickListener {
    public CopyClickListener(PDFPageView outer, int id) {
        this.outer = outer;
        this.id = id;
    }

    public final PDFPageView outer;
    public final int id;

    @Override
    public final void onClick(View view) {
        int event = 120;
        String value = "copy";

        if (id == 1) {
            outer.logAction(event, value);
        } else if (id == 3) {
            outer.logAction(125, value);
        }

        outer.copySelectedText( false);
        outer.setShowTextEditorSelectTextPop(false);
        outer.setShowBlockPopWindow(false);
        outer.exitTextSelection();
    }
}
