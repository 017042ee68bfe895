/*
 * Logs a "cut" click by id, where only ids 1 and 3 log it, plus an unconditional second event. It
 * then calls copySelectedText with true, leaving selection and popups as they are.
 */
package lib.android.pdfeditor;

import android.view.View;

public final class CutClickListener implements View.OnClickListener {
    public CutClickListener(PDFPageView outer, int id) {
        this.outer = outer;
        this.id = id;
    }

    public final PDFPageView outer;
    public final int id;

    @Override
    public final void onClick(View view) {
        int event = 120;
        String value = "cut";

        if (id == 1) {
            outer.logAction(event, value);
        } else if (id == 3) {
            outer.logAction(125, value);
        }

        outer.logAction( 201,  "");
        outer.copySelectedText( true);
    }
}
