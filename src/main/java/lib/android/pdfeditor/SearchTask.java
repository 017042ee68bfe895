/*
 * Runs at most one search at a time: go first cancels any earlier search, then scans pages in an
 * AsyncTask from fromPage, one step of direction at a time, until a page has hits or the document
 * ends. A hit is stored in ColorProvider.current before onTextFound is called. onTextNotFound is
 * called when nothing matched, when fromPage is out of range, or when there is no core.
 */
package lib.android.pdfeditor;

import android.graphics.RectF;

/**
 * Looks for a text page by page, from a page on, forward or backward, in the background, and
 * reports the first page that holds it as the current search hits.
 */
public abstract class SearchTask {
    public ZjPDFCore core;
    private AsyncTask<Void, Void, ColorProvider> running;

    public SearchTask(ZjPDFCore core) {
        this.core = core;
    }

    /** Searches from fromPage on in the direction (1 forward, -1 backward). */
    public void go(String text, int direction, int fromPage) {
        stop();
        // The core is captured when the search starts, so a later change of the core field does
        // not switch documents in the middle of a scan.
        ZjPDFCore searched = core;
        running = new AsyncTask<Void, Void, ColorProvider>() {
            @Override
            public ColorProvider doInBackground(Void... params) {
                int count = searched == null ? 0 : searched.countPages();
                // isCancelled is checked before each page, so stop takes effect between pages, not
                // inside a page's search.
                for (int page = fromPage; page >= 0 && page < count && !isCancelled(); page += direction) {
                    RectF[] boxes = searched.searchPage(page, text);
                    if (boxes.length > 0) {
                        return new ColorProvider(text, page, boxes);
                    }
                }
                return null;
            }

            @Override
            public void onPostExecute(ColorProvider result) {
                running = null;
                if (result == null) {
                    onTextNotFound();
                } else {
                    ColorProvider.current = result;
                    onTextFound(result);
                }
            }
        };
        running.execute();
    }

    public final void stop() {
        if (running != null) {
            running.cancel();
            running = null;
        }
    }

    protected abstract void onTextFound(ColorProvider result);

    protected abstract void onTextNotFound();
}
