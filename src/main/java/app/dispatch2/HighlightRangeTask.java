/*
 * Highlights a text range, or scrolls to it, in a document view. run() does nothing if the view is
 * inactive, if its content is not ready, if a required component is null, or if the document
 * length is zero or unreadable. Otherwise it clamps the offsets to the document and maps them to
 * page indexes. For an edit-text save bean it scrolls to the start page; otherwise it sets the
 * word's highlight to the range and scrolls across the pages the range spans.
 */
package app.dispatch2;

import com.google.android.spw.system.beans.WordSaveBean;
import com.google.android.spw.wp.control.PrintWord;
import com.google.android.spw.wp.control.Word;

import app.params.Document2;
import app.selection.Highlight;

public final class HighlightRangeTask implements Runnable {

    public final PrintWord printWord;

    public final long startOffset;

    public final long endOffset;

    public final String text;

    public final WordSaveBean saveBean;

    public HighlightRangeTask(PrintWord printWord, long startOffset, long endOffset, String text, WordSaveBean saveBean) {
        this.printWord = printWord;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.text = text;
        this.saveBean = saveBean;
    }

    @Override
    public final void run() {
        if (!printWord.isActive() || !printWord.isContentReady()) {
            return;
        }
        if (printWord.appSettings == null || printWord.viewerControl == null || printWord.pageListView == null) {
            return;
        }

        Word word = printWord.appSettings.word;
        if (word == null) {
            return;
        }

        Document2 doc = printWord.viewerControl.wordView.getDocument();
        if (doc == null) {
            return;
        }

        long docLength = 0;
        try {
            // If getLength throws, docLength stays 0 and the next check treats the document as
            // empty.
            docLength = doc.getLength();
        } catch (Throwable unused) {}
        if (docLength <= 0) {
            return;
        }

        long[] range = PrintWord.clampRange(startOffset, endOffset, docLength);
        if (range == null || range.length != 2) {
            return;
        }

        long start = range[0];
        long end = range[1];

        int startPage = printWord.getPageIndexForOffset(start);
        // Looks up the page of offset end - 1, but never below start. An empty range with start
        // and end both at 100 therefore looks up 100, not 99.
        int endPage = printWord.getPageIndexForOffset(Math.max(start, end - 1L));
        // A negative index means no page was found. The start falls back to page 0, and the end
        // falls back to the start page.
        if (startPage < 0) {
            startPage = 0;
        }
        if (endPage < 0) {
            endPage = startPage;
        }

        WordSaveBean saveBean = this.saveBean;
        if (printWord.debugLogging) {
            saveBean.getOperationType();
            saveBean.isEditTextBean();
        }
        if (saveBean.isEditTextBean()) {
            printWord.scrollToPage(startPage, 0, text);
        } else {
            Highlight highlight = word.getHighlight();
            if (highlight == null) {
                return;
            }
            // Any throw while updating the highlight ends the task without scrolling.
            try {
                highlight.setVisible(true);
                highlight.reset();
                highlight.setRange(start, end);
                highlight.notifyChanged();
            } catch (Throwable unused) {
                return;
            }

            printWord.scrollToRange(startPage, endPage, 0, text);
        }
    }
}
