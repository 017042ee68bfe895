/*
 * A RectF that also carries its character, so a line of text is a run of boxes that work directly
 * in geometry calls; isInvalid starts as false.
 */
package lib.android.pdfeditor;

import android.graphics.RectF;

/**
 * One character of a page's text with its box in page coordinates; a repeat drawn over itself is
 * flagged invalid.
 */
public final class TextChar extends RectF {
    public final char c;
    public boolean isInvalid;

    public TextChar(float left, float top, float right, float bottom, char c) {
        super(left, top, right, bottom);
        this.c = c;
    }
}
