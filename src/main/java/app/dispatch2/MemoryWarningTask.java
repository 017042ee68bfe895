/*
 * Tells the page list that a save cannot go ahead because memory use is too high. The given ratio
 * is placed in an OutOfMemoryError message as a percentage. Nothing happens when there is no page
 * list, and errors thrown by showError are discarded.
 */
package app.dispatch2;

import com.google.android.spw.system.beans.pagelist.APageListView;
import com.google.android.spw.wp.control.PrintWord;

public final class MemoryWarningTask implements Runnable {

    public final PrintWord printWord;

    /**
     * Fraction of memory in use. It is shown as a percentage with one decimal in the default
     * locale's format, so 0.873 becomes 87.3.
     */
    public final float memoryRatio;

    public MemoryWarningTask(PrintWord printWord, float memoryRatio) {
        this.printWord = printWord;
        this.memoryRatio = memoryRatio;
    }

    @Override
    public final void run() {
        PrintWord printWord = this.printWord;
        final float ratio = memoryRatio;
        APageListView pageList = printWord.pageListView;
        if (pageList != null) {
            try {
                pageList.showError(
                        "Not enough memory to save. Please close other apps and try again.",
                        new OutOfMemoryError("Memory usage too high before save: " + String.format("%.1f", ratio * 100.0F) + "%"));
            } catch (Throwable unused) {
            }
        }
    }
}
