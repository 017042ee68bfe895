/*
 * One callback with no arguments; it carries no page or text, only the signal.
 */
package lib.android.pdfeditor;

/**
 * Told when a page's text has been filtered and is ready.
 */
public interface FilterListener {
    void onFiltered();
}
