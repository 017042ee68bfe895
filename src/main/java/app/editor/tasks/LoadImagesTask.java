/*
 * Builds the image list for the page being edited: one AnnotationBlockEntity for each annotation
 * the core reports, posted as a DispatchRunnable (code 10). When the array is null or empty, a
 * TaskRunnable (code 15) is posted instead. A CallbackRunnable (code 14) follows in both cases.
 * With no core or a changed pendingPage, run clears editor.loadingTask and posts nothing.
 */
package app.editor.tasks;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.TaskRunnable;
import app.dispatch2.CallbackRunnable;
import app.dispatch2.DispatchRunnable;

import lib.android.pdfeditor.Annotation;
import lib.android.text.editor.PdfTextEditor;

public final class LoadImagesTask extends TimedTask {

    public final PdfTextEditor editor;

    public final int pageIndex;

    public LoadImagesTask(PdfTextEditor ed, int pIdx) {
        editor    = ed;
        pageIndex = pIdx;
    }

    @Override
    public final int getPriority() {
        // 99 sits just below LoadBlocksTask's 100; these two are the highest priorities among the
        // tasks here.
        return 99;
    }

    @Override
    public final void run() {
        if (editor.core == null || pageIndex != editor.pendingPage) {
            editor.loadingTask = null;
            return;
        }

        Runnable action;
        List<AnnotationBlockEntity>
            imageList = new ArrayList<>();

        final Annotation[] pageList = editor.core.getPageImageInfo(pageIndex);
        if (pageList != null && pageList.length > 0) {
            for (final Annotation anno : pageList) {
                final AnnotationBlockEntity r = new AnnotationBlockEntity(anno);
                imageList.add(r);
            }

            action = new DispatchRunnable(10, this, imageList);
            editor.mainHandler.post(action);
        } else {
            action = new TaskRunnable(this, 15);
            editor.mainHandler.post(action);
        }

        action = new CallbackRunnable(this, 14);
        editor.mainHandler.post(action);
    }
}
