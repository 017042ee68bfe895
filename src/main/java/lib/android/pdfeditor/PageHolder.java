/*
 * A plain mutable holder with no logic; callers set and read its fields.
 */
package lib.android.pdfeditor;

/**
 * One page of the reader's adapter: the page view that shows it, its index and the selected index.
 */
public final class PageHolder {
    public PDFPageAdapter adapter;
    public int index;
    public PDFPageView pageView;
    public int selectedIndex;
}
