/*
 * A RectF that also keeps an image index and a nine-value matrix array, which a fresh Matrix fills
 * at construction.
 */
package lib.android.pdfeditor;

import android.graphics.Matrix;
import android.graphics.RectF;

/** An image placed on a page, as the editor lists it: its box in points and its number on the page. */
public class Annotation extends RectF {

    /** The markup kinds, in the core's numbering. */
    public enum Type {
        HIGHLIGHT, UNDERLINE, STRIKEOUT, INK
    }

    private final int imgIndex;
    private final float[] matrixValue = new float[9];

    public Annotation(float left, float top, float right, float bottom, int imgIndex) {
        super(left, top, right, bottom);
        this.imgIndex = imgIndex;
        // A new Matrix is the identity, so the stored values start as no transform.
        new Matrix().getValues(matrixValue);
    }

    public int getImgIndex() {
        return imgIndex;
    }

    /** Sets the matrix to the image's transform since it was listed (none: the core lists it anew after each). */
    public void setMatrixValue(Matrix matrix) {
        // The stored values are written into the given matrix, not read from it; no shown code
        // here changes the array after construction, so the matrix becomes the identity.
        matrix.setValues(matrixValue);
    }

}
