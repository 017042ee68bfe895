/*
 * Mutable holder for four float edges, open both through public fields and through matching
 * getters and setters. Every edge starts at 0, and nothing checks that left is below right or top
 * below bottom.
 */
package app.geometry;

public final class GradientSpec {

    public float left;
    public float top;
    public float right;
    public float bottom;

    public final float getBottom() {
        return this.bottom;
    }

    public final float getLeft() {
        return this.left;
    }

    public final float getTop() {
        return this.top;
    }

    public final float getRight() {
        return this.right;
    }

    public final void setBottom(final float bottom) {
        this.bottom = bottom;
    }

    public final void setLeft(final float left) {
        this.left = left;
    }

    public final void setTop(final float top) {
        this.top = top;
    }

    public final void setRight(final float right) {
        this.right = right;
    }
}
