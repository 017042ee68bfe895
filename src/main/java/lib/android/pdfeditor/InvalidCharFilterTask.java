/*
 * Marks repeated characters in a page view's text as invalid on a background thread, then installs
 * the arrays on the page view and notifies the listener. Marks are written into the arrays getText
 * returned, and the same reference is handed back to onPostExecute.
 */
package lib.android.pdfeditor;

/**
 * Class to perform asynchronous filtering of invalid TextChars from text data
 */
public final class InvalidCharFilterTask extends AsyncTask<Void, Void, TextChar[][]> {
    public InvalidCharFilterTask(PageView pageView, FilterListener filterListener) {
        this.pageView = pageView;
        this.listener = filterListener;
    }

    public final PageView pageView;

    public final FilterListener listener;


    @Override
    public final TextChar[][] doInBackground(Void... voids) {
        final TextChar[][] source = pageView.getText();
        if (source != null) {
            for (final TextChar[] sourceArray : source) {
                if (sourceArray != null) {
                    // Each line is scanned on its own. A character already marked is never used to
                    // mark others, so a run of copies is all matched against its first valid
                    // instance.
                    for (int i = 0; i < sourceArray.length; i++) {
                        if (!sourceArray[i].isInvalid) {
                            for (int j = i + 1; j < sourceArray.length; j++) {
                                final TextChar sourceC = sourceArray[i];
                                final TextChar tc = sourceArray[j];
                                final float tcWidth = Math.abs(tc.left - tc.right);
                                // A later char with the same value at nearly the same place is a duplicate
                                if (String.valueOf(sourceC.c).equals(String.valueOf(tc.c))) {
                                    // The width comes from the later char. Example: first char at
                                    // left 10, right 18; later at left 12, right 20. The width is
                                    // 8 and both gaps are 2, so it is marked if top and bottom are
                                    // exactly equal. A zero-width later char is never marked.
                                    if (Math.abs(sourceC.left - tc.left) < tcWidth
                                            && Float.compare(sourceC.top, tc.top) == 0
                                            && Math.abs(sourceC.right - tc.right) < tcWidth
                                            && Float.compare(sourceC.bottom, tc.bottom) == 0) {
                                        tc.isInvalid = true;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return source;
    }

    @Override
    public final void onPostExecute(TextChar[][] rtns) {
        final PageView pageView = this.pageView;
        // A detached view or a null text result installs nothing and does not call the listener.
        if (pageView.isAttachedToWindow()) {
            if (rtns != null) {
                pageView.textChars = rtns;
                pageView.refreshOverlay();
                final FilterListener filterListener = this.listener;
                if (filterListener != null) {
                    filterListener.onFiltered();
                }
            }
        }
    }
}
