/*
 * Reads the selected text from a highlight and posts the result to the view's handler. When both
 * flags are true, the selection is first applied to the view. If applying or reading throws, a
 * StateRunnable is posted instead of the ViewGroupRunnable that carries the text. Both runnables
 * receive the showResult flag.
 */
package app.dispatch2;

import android.os.Handler;

import com.google.android.spw.wp.control.PrintWord;

import app.selection.Highlight;

public final class CopySelectionTask implements Runnable {

    public final PrintWord printWord;

    public final boolean hasSelection;

    public final boolean showResult;

    public final Highlight range;

    public CopySelectionTask(PrintWord printWord, Highlight range, boolean hasSelection, boolean showResult) {
        this.printWord = printWord;
        this.hasSelection = hasSelection;
        this.showResult = showResult;
        this.range = range;
    }

    @Override
    public final void run() {
        Handler handler = printWord.handler;
        final Highlight highlight = range;
        boolean hasSelection = this.hasSelection;
        boolean showResult = this.showResult;
        try {
            if (hasSelection && showResult) {
                printWord.applySelection(highlight);
            }
            String selected = highlight.getSelectText();
            handler.post(new ViewGroupRunnable(printWord, selected, showResult, 0));
        } catch (Throwable unused) {
            handler.post(new StateRunnable(0, printWord, showResult));
        }
    }
}
