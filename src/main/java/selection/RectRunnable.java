/*
 * Carries a located word's three rectangles from a LocateWordTask to the editor, and starts the
 * selection when the runnable runs.
 */
package selection;

import android.graphics.RectF;

import app.editor.tasks.LocateWordTask;

/**
 * Posted by a LocateWordTask that found a whole word: selects it on the main thread, with the
 * handles on its first and last characters.
 */
public final class RectRunnable implements Runnable {
    public final int kind;
    public final LocateWordTask task;
    public final RectF first;
    public final RectF last;
    public final RectF word;

    public RectRunnable(int kind, LocateWordTask task, RectF first, RectF last, RectF word) {
        this.kind = kind;
        this.task = task;
        this.first = first;
        this.last = last;
        this.word = word;
    }

    @Override
    public void run() {
        // Passes first, last and word in that order, and task.editor must be set before this runs.
        task.editor.startSelection(first, last, word);
    }
}
