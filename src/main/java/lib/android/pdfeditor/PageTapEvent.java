/*
 * An immutable record of a page tap: its three values are fixed at construction, and it carries
 * data without acting on anything.
 */
package lib.android.pdfeditor;

/**
 * A tap on a page that the page's text editor passes on to the reader: whether the editor left it
 * unhandled, the page, and whether it came from the editor.
 */
public final class PageTapEvent {
    public final boolean unhandled;
    public final int pageIndex;
    public final boolean fromEditor;

    public PageTapEvent(boolean unhandled, int pageIndex, boolean fromEditor) {
        this.unhandled = unhandled;
        this.pageIndex = pageIndex;
        this.fromEditor = fromEditor;
    }
}
