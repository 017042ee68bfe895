/*
 * Holds one search's text, page number and hit rectangles; the static current field is a shared,
 * mutable slot that keeps the latest one and stays null until it is set.
 */
package lib.android.pdfeditor;

import android.graphics.RectF;

/**
 * The hits of the last search: the text, the page they are on and their boxes on it, in points.
 * The reader's pages paint them.
 */
public final class ColorProvider {
    public static ColorProvider current;

    public final String text;
    public final int pageNumber;
    public final RectF[] hitBoxes;

    public ColorProvider(String text, int pageNumber, RectF[] hitBoxes) {
        this.text = text;
        this.pageNumber = pageNumber;
        this.hitBoxes = hitBoxes;
    }
}
