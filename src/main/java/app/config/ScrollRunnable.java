/*
 * A Runnable with two jobs, fixed by which constructor is used. Kind 0 takes a snapshot of a
 * FileListManager's fileList, keeps the entries whose mime type is 1, and hands them with the
 * stored offset to a ListLoadListener. Kind 1 steps a Scroller animation for a ThumbnailView. Each
 * step scrolls the view by that step's change in Y, and the runnable reposts itself until the
 * scroller finishes.
 */
package app.config;

import android.widget.Scroller;

import java.util.ArrayList;

import lib.android.thumbnail.ThumbnailView;

import word.office.pelrevik.document.docx.reader.data.DocxFileInfo;

import app.listener.ListLoadListener;

public final class ScrollRunnable implements Runnable {
    public final Object view;
    public final Object source;
    public final int kind;

    /**
     * For kind 0, this is the value passed back to the listener. For kind 1, it is the last Y
     * already applied to the view, starting at 0.
     */
    public int offset;

    public ScrollRunnable(ThumbnailView view) {
        this.kind = 1;
        this.view = view;
        // A new Scroller reports itself finished, so run does nothing until a scroll has been
        // started on this Scroller.
        this.source = new Scroller(view.getContext());
    }

    public ScrollRunnable(FileListManager fileListManager, ListLoadListener listLoadListener, int offset) {
        this.kind = 0;
        this.source = fileListManager;
        this.view = listLoadListener;
        this.offset = offset;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ArrayList allFiles = new ArrayList();
                // The loop works on a copy, so later changes to fileList do not affect this pass.
                allFiles.addAll(((FileListManager) this.source).fileList);
                ArrayList documents = new ArrayList();

                for (DocxFileInfo docxFileInfo : (ArrayList<DocxFileInfo>) allFiles) {
                    if (docxFileInfo.getMimeType() == 1) {
                        documents.add(docxFileInfo);
                    }
                }

                ListLoadListener listLoadListener = (ListLoadListener) this.view;
                // With no listener, the filtered list is simply discarded.
                if (listLoadListener != null) {
                    listLoadListener.onListLoaded(documents, this.offset);
                    return;
                }
                return;
            default:
                Scroller scroller = (Scroller) this.source;
                if (!scroller.isFinished() && scroller.computeScrollOffset()) {
                    // This is the change since the last step. For example, offset 40 and currY 55
                    // give -15, so the view scrolls by 15 and offset becomes 55.
                    int currY = this.offset - scroller.getCurrY();
                    ThumbnailView thumbnailView = (ThumbnailView) this.view;
                    // A zero change skips the scroll and leaves offset unchanged.
                    if (currY != 0) {
                        thumbnailView.scrollContent(-currY);
                        this.offset = scroller.getCurrY();
                    }
                    if (!scroller.isFinished()) {
                        // Reposts itself on the view's queue to handle the next animation step. It
                        // stops once the scroller is finished.
                        thumbnailView.post(this);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
