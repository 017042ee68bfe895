/*
 * Runs on the main handler after an image insert and asks the overlay view to show how many images
 * failed out of how many were requested.
 */
package app.editor.tasks;

import java.util.List;

import lib.android.pdfeditor.PDFPageView;

// reports how many of the requested images could not be inserted
public final class ImageCountNotifier implements Runnable {
    public final ImageInsertTask task;
    public final Object pageImages;
    public final int count;

    public ImageCountNotifier(ImageInsertTask task, List list, int count) {
        this.task = task;
        this.pageImages = list;
        this.count = count;
    }

    @Override
    public final void run() {
        ImageInsertTask task = this.task;
        Object pageImages = this.pageImages;
        // The failed count is requested minus inserted, e.g. 5 requested and 3 inserted gives 2
        // failed out of 5.
        int i = ((List) pageImages).size() - this.count;
        int size = ((List) pageImages).size();
        PDFPageView overlayView = task.editor.overlayView;
        if (overlayView != null) {
            overlayView.showInsertFailed(i, size);
        }
    }
}
