/*
 * Runnable whose action is fixed by the constructor used. The z5_2 constructor sets kind 0, which
 * passes the string, the flag and that object to x2.c. The CopySelectionTask2 constructor sets
 * kind 1, which applies the merged text and flag to that task's editor page view.
 */
package app.tasks3;

import app.editor.tasks.CopySelectionTask2;

import com.inmobi.media.x2;
import com.inmobi.media.z5_2;

import lib.android.pdfeditor.PDFPageView;

public final class ShowSubtitleTask implements Runnable {

    final public int kind;
    public final Object target;
    final public String origin;
    final public boolean allowed;

    public ShowSubtitleTask(String origin, boolean allowed, z5_2 subtitle) {
        kind = 0;
        this.origin = origin;
        this.allowed = allowed;
        this.target = subtitle;
    }

    public ShowSubtitleTask(CopySelectionTask2 task, boolean allowed, String mergedSubtitle) {
        kind = 1;
        this.target = task;
        this.allowed = allowed;
        this.origin = mergedSubtitle;
    }


    @Override
    public final void run() {

        switch(kind) {
            case 0:
                x2.c(origin,this.allowed, ((z5_2)target)
                      );
                return;

            default:
                PDFPageView view = ((CopySelectionTask2) target).editor.pageView;
                // A null page view makes kind 1 do nothing.
                if (view != null) {
                    view.applyText(origin, allowed);
                }

        }


    }



}
