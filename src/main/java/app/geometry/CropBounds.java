/*
 * Immutable rectangle of four float edges, set once in the constructor and read through getters;
 * nothing checks that left is below right or top below bottom.
 */
package app.geometry;

public final class CropBounds {

    public final float left;
    public final float top;
    public final float right;
    public final float bottom;

    public CropBounds(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public final float getBottom() {
        return this.bottom;
    }

    public final float getLeft() {
        return this.left;
    }

    public final float getRight() {
        return this.right;
    }

    public final float getTop() {
        return this.top;
    }

}
