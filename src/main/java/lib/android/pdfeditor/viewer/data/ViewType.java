/*
 * Pairs each page layout with a fixed integer code, so the setting is kept as a number rather than
 * a name.
 */
package lib.android.pdfeditor.viewer.data;

/**
 * How the PDF viewer lays out pages: one under another, or a page at a time. The value is what
 * the settings keep.
 */
public enum ViewType {
    CONTINUOUS(0), PAGE_BY_PAGE(1);

    public final int value;

    ViewType(int value) {
        this.value = value;
    }
}
