/*
 * Brings a page of the page list into view by re-entering PrintWord.scrollToPage with an attempt
 * count raised by one. run() stops if the view is inactive or the list or control is missing. If
 * the list has no size yet, it reschedules. It then clamps the index to the page range and stops
 * once that page is visible; otherwise it jumps to the page and schedules another check.
 */
package app.dispatch2;

import com.google.android.spw.system.beans.pagelist.APageListView;
import com.google.android.spw.wp.control.PrintWord;

import app.render.ViewerControl;

public final class ScrollPageTask implements Runnable {

    public final PrintWord printWord;

    public final int pageIndex;

    /**
     * Attempt counter. Each rescheduling passes it on raised by one.
     */
    public final int repeatCount;

    public final String text;

    public ScrollPageTask(PrintWord printWord, int pageIndex, int repeatCount, String text) {
        this.printWord = printWord;
        this.pageIndex = pageIndex;
        this.repeatCount = repeatCount;
        this.text = text;
    }

    @Override
    public final void run() {
        if (!printWord.isActive()) {
            return;
        }
        APageListView list = printWord.pageListView;
        if (list == null) {
            return;
        }
        ViewerControl control = printWord.viewerControl;
        if (control == null) {
            return;
        }

        int width = list.getWidth();
        if (width <= 0 || list.getHeight() <= 0) {
            // The list is not laid out yet; try again with the next attempt.
            retryOrComplete(pageIndex, repeatCount + 1, text);
            return;
        }

        int pageCount = control.getPageCount();
        int index = pageIndex;
        // With 5 pages, index 9 becomes 4 and index -2 becomes 0. A page count of 0 or less
        // applies only the lower bound.
        if (pageCount > 0 && index >= pageCount) {
            index = pageCount - 1;
        }
        if (index < 0) {
            index = 0;
        }

        if (printWord.isPageVisible(index)) {
            return;
        }

        if (printWord.debugLogging) {
            list.getCurrentIndex();
        }
        printWord.goToPage(index);

        int nextRepeat = repeatCount + 1;
        // The next pass uses the clamped index, so that pass finds the page visible and stops, or
        // jumps again.
        retryOrComplete(index, nextRepeat, text);
    }

    private void retryOrComplete(int pageIndex2, int repeat, String text2) {
        printWord.scrollToPage(pageIndex2, repeat, text2);
    }
}
