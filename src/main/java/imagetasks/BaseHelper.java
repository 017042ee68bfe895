/*
 * Keeps the editor typed as Object and casts it back on each notify.
 */
package imagetasks;

import lib.android.pdfeditor.PDFPageView;
import lib.android.text.editor.PdfTextEditor;

/** Hears an image of the editor being scaled by its handles, and draws the editor's overlay again. */
public final class BaseHelper {
    public final Object editor;

    public BaseHelper(PdfTextEditor editor) {
        this.editor = editor;
    }

    public void notifyChanged() {
        // The constructor accepts only a PdfTextEditor, so this cast holds. A null overlayView
        // makes notifyChanged do nothing.
        PDFPageView overlay = ((PdfTextEditor) editor).overlayView;
        if (overlay != null) {
            overlay.refreshOverlay();
        }
    }
}
