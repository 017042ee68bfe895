/*
 * Runnable holding two deferred jobs for the viewer activity. Kind 0 clears the pending print flag
 * and, while the activity is alive, walks from the page renderer through its controller to the
 * document view and hands the tracked scroll offset to that view's print component. Any other kind
 * restores the saved state and enters edit mode tagged "filemore" when an edit was requested.
 */
package lib.android.wps.viewer;

import android.view.View;

import com.google.android.spw.wp.control.PrintWord;
import com.google.android.spw.wp.control.Word;

import app.edit.ScrollTracker;

import render.PageRenderer;

public final class DeferredPrintTask implements Runnable {

    public final int kind;
    public final BaseWPSViewerActivity activity;

    public DeferredPrintTask(BaseWPSViewerActivity baseWPSViewerActivity, int i) {
        this.kind = i;
        this.activity = baseWPSViewerActivity;
    }

    @Override
    public final void run() {
        BaseWPSViewerActivity context = this.activity;
        switch (kind) {
            case 0: {
                // The flag is cleared before the alive check, so it resets even when the activity
                // is gone and nothing else runs.
                context.printPending = false;
                if (context.isAlive()) {
                    PageRenderer renderer = context.pageRenderer;
                    if (renderer != null) {
                        com.google.android.spw.system.s_2 controller = renderer.controller;
                        if (controller != null) {
                            com.google.android.spw.system.f_2 baseControl = controller.m;
                            View view = baseControl != null ? baseControl.getView() : null;
                            // Each link of the chain may be null or of another view type, and any
                            // gap ends the job without an error.
                            Word viewWord = (Word) (view instanceof Word ? view : null);
                            if (viewWord != null) {
                                long currentOffset = ScrollTracker.getInstance().offset;
                                PrintWord printWord = viewWord.w;
                                if (printWord != null) {
                                    printWord.C1(currentOffset);
                                }
                            }
                        }
                    }
                }
                break;
            }
            default: {
                int i = BaseWPSViewerActivity.INIT_MARKER;
                if (context.isAlive()) {
                    context.restoreState();
                    if (context.editRequested) {
                        context.enterEditMode("filemore");
                    }
                }
                break;
            }
        }
    }
}
