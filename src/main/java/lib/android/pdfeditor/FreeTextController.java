/*
 * Holds only the ViewGroup the free-text box lives in, set once at construction.
 */
package lib.android.pdfeditor;

import android.view.ViewGroup;

/** Keeps the free-text box that is typed into on a page, inside the page's container. */
public final class FreeTextController {
    public final ViewGroup container;

    public FreeTextController(ViewGroup container) {
        this.container = container;
    }
}
