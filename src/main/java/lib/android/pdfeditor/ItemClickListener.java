/*
 * A dialog list listener that writes the picked item into the core's focused widget.
 */
package lib.android.pdfeditor;

import android.content.DialogInterface;

/**
 * Sets the tapped choice field to the item picked in the list, and draws the page again.
 */
public final class ItemClickListener implements DialogInterface.OnClickListener {
    public final PDFPageView pageView;
    public final String[] items;

    public ItemClickListener(PDFPageView pageView, String[] items) {
        this.pageView = pageView;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the tapped row's index in items. The page is redrawn only when the core reports
        // that the text was set.
        if (pageView.core.setFocusedWidgetText(items[which])) {
            pageView.refresh(true, true);
        }
    }
}
