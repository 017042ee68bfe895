/*
 * Pairs a FreeTextController with the PDFFreeTextEditView being edited. Both references are final,
 * so another box needs a new callback.
 */
package lib.android.pdfeditor;

import lib.android.text.PDFFreeTextEditView;

/** Ties the viewer's text tools to the free-text box that they change while it is edited. */
public final class FreeTextEditCallback {
    public final FreeTextController controller;
    public final PDFFreeTextEditView view;

    public FreeTextEditCallback(FreeTextController controller, PDFFreeTextEditView view) {
        this.controller = controller;
        this.view = view;
    }
}
