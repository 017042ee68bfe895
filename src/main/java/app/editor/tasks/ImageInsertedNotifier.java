/*
 * Applies the result of an image insert on the main handler. It flags the core as using inserted
 * images, tells the overlay which page changed, clears text selection, block, image and handle
 * editing, and stores the page's image list on the editor. It then moves the entry picked by
 * TextFormatter.getFromEnd into image editing, first closing any text editing that is open.
 * Finally it invalidates the page view so the page redraws.
 */
package app.editor.tasks;

import java.util.ArrayList;

import util.TextFormatter;

import lib.android.pdfeditor.PDFPageView;
import lib.android.pdfeditor.ZjPDFCore;
import lib.android.text.editor.EditorView;
import lib.android.text.editor.PdfTextEditor;
import lib.android.text.editor.TextEditorState;

// the images inserted result notifier
public final class ImageInsertedNotifier implements Runnable {
    public final ImageInsertTask task;
    public final int pageIndex;
    public final ArrayList images;

    public ImageInsertedNotifier(ImageInsertTask task, int pageIndex, ArrayList images) {
        this.task = task;
        this.pageIndex = pageIndex;
        this.images = images;
    }

    @Override
    public final void run() {
        ImageInsertTask task = this.task;
        int pageIndex = this.pageIndex;
        ArrayList images = this.images;
        ZjPDFCore core = task.editor.core;
        if (core != null) {
            core.setUseInsertImage(true);
        }
        PDFPageView overlayView = task.editor.overlayView;
        if (overlayView != null) {
            overlayView.onImagesInserted(pageIndex);
        }
        task.editor.resetSelectionRects();
        task.editor.clearBlockEdit();
        task.editor.clearImageEdit();
        task.editor.clearHandles();
        // Editing is reset before the new list is stored; an empty list or a null pick leaves the
        // editor in NONE.
        task.editor.setState(TextEditorState.NONE);
        task.editor.imageList = images;
        if (!images.isEmpty()) {
            AnnotationBlockEntity annotationBlock = (AnnotationBlockEntity) TextFormatter.getFromEnd(images, 1);
            if (annotationBlock != null) {
                PdfTextEditor editor = task.editor;
                // The skip-refresh flag and the selected mark are set before image editing begins.
                editor.skipRefresh = true;
                annotationBlock.selected = true;
                if (editor.state == TextEditorState.ADJUST_TEXT_BLOCK) {
                    task.editor.clearBlockEdit();
                } else if (task.editor.state == TextEditorState.EDIT_TEXT || task.editor.state == TextEditorState.SELECT_TEXT) {
                    task.editor.resetSelectionRects();
                    task.editor.clearHandles();
                    EditorView editorView = task.editor.pageView.getEditorView();
                    if (editorView != null) {
                        // Moving from text editing to image editing hides the soft keyboard when
                        // an editor view exists.
                        editorView.hideKeyboard();
                    }
                }
                task.editor.beginImageEdit(annotationBlock);
                task.editor.setState(TextEditorState.ADJUST_IMAGE);
            }
        }
        task.editor.pageView.invalidate();
    }
}
