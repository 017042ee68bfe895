/*
 * Dialog button handler bound to one page view. On a click it returns at once if the page view is
 * detached, and otherwise reads the Marker held by the page's markerRef when that reference is
 * set.
 */
package lib.android.pdfeditor;

import android.content.DialogInterface;

public final class ReferenceClickListener implements DialogInterface.OnClickListener {
    public final PDFPageView pageView;

    public ReferenceClickListener(PDFPageView patchHolder) {
        this.pageView = patchHolder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        // A detached page view ends the click here, so markerRef is not read at all.
        if(!pageView.isAttached()) return;
        if(pageView.markerRef != null)
        {
            Marker ref = (Marker) pageView.markerRef.get();
            if(ref != null)
            {
                // nothing further is done with the marker here
            }
        }
    }
}
