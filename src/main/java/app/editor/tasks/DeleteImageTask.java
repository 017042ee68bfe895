/*
 * Removes one image annotation from the page being edited and republishes the page's remaining
 * images. When the core reports that the deletion succeeded, run notifies the overlay view,
 * records the action and refreshes. It then posts to editor.mainHandler either a DispatchRunnable
 * (code 9) holding one AnnotationBlockEntity per remaining annotation or, when none remain, a
 * DeferredActionRunnable (code 14).
 */
package app.editor.tasks;

import java.util.ArrayList;
import java.util.List;

import app.dispatch3.DispatchRunnable;
import app.settings.DeferredActionRunnable;

import lib.android.pdfeditor.Annotation;
import lib.android.pdfeditor.PDFPageView;
import lib.android.text.editor.PdfTextEditor;

public final class DeleteImageTask extends TimedTask {

    public final PdfTextEditor editor;
    public final int pageIndex;
    public final AnnotationBlockEntity image;

    public DeleteImageTask(PdfTextEditor ed, int pIdx, AnnotationBlockEntity r) {
        editor    = ed;
        pageIndex = pIdx;
        image     = r;
    }

    @Override
    public final int getPriority() {
        return 90;
    }

    @Override
    public final void run() {
        if (editor.core == null)    return;
        if (pageIndex != editor.pendingPage) return;
        if (image == null) return;
        // If delPageImageInfo returns false, run ends with no notification, record, refresh or
        // post.
        if (editor.core.delPageImageInfo(pageIndex, image.annotation)) {
            final PDFPageView pdfView = editor.overlayView;
            if (pdfView != null) pdfView.onImageDeleted();

            editor.core.recordEditorTextOrImageAction(pageIndex);
            PdfTextEditor.refreshPageView(editor);

            List<AnnotationBlockEntity>
                imageList = new ArrayList<>();

            // action only holds the runnable about to be posted; both branches overwrite the null
            // start value.
            Runnable action = null;
            final Annotation[] pageList = editor.core.getPageImageInfo(pageIndex);
            if (pageList != null && pageList.length > 0) {
                for (final Annotation anno : pageList) {
                    final AnnotationBlockEntity r = new AnnotationBlockEntity(anno);
                    imageList.add(r);
                }

                action = new DispatchRunnable(9, this, imageList);
                editor.mainHandler.post(action);
            } else {
                action = new DeferredActionRunnable(this, 14);
                editor.mainHandler.post(action);
            }
        }
    }
}
