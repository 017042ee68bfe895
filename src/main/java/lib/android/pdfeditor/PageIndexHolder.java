/*
 * Holds a mutable page index, with a static field for one shared instance.
 */
package lib.android.pdfeditor;

public final class PageIndexHolder {
    public static PageIndexHolder instance;

    public int index;
}
