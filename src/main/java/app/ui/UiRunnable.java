/*
 * Refreshes the home screen's file list when run. holder.activity must be a MainActivity, or run()
 * throws ClassCastException.
 */
package app.ui;

import app.main.ActivityHolder;

import word.office.pelrevik.document.docx.reader.MainActivity;

/** Runs a step of the home screen on the main thread, once a background task has re-sorted its list. */
public final class UiRunnable implements Runnable {
    /**
     * holder is read when run() executes, not when the task is built.
     */
    public final ActivityHolder holder;
    public final int kind;

    public UiRunnable(ActivityHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Every tab reads the sorted list again.
        ((MainActivity) holder.activity).refreshFileList();
    }
}
