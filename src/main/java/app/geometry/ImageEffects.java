/*
 * Mutable bundle of optional picture settings in which null means "not set"; the setters box
 * primitive arguments into the nullable fields.
 */
package app.geometry;

public final class ImageEffects {

    public Integer color;
    /** The picture's opacity, 0 to 255; null leaves it opaque. */
    public Integer alpha;
    public CropBounds insets;
    public Boolean enabled;
    public Float top;
    public Float bottom;
    public Float left;
    public Integer shadowColor;
    public Integer width;
    public Integer height;

    /**
     * Clears every field back to null except color, which keeps its last value until setColor
     * writes it again.
     */
    public final void reset() {
        this.alpha = null;
        this.insets = null;
        this.enabled = null;
        this.top = null;
        this.bottom = null;
        this.left = null;
        this.shadowColor = null;
        this.width = null;
        this.height = null;
    }

    public final void setTop(float top) {
        this.top = top;
    }

    public final void setBottom(float bottom) {
        this.bottom = bottom;
    }

    public final void setLeft(float left) {
        this.left = left;
    }

    /**
     * Width and height are always written together, so this method never leaves one of the pair
     * unset.
     */
    public final void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final void setColor(int color) {
        this.color = color;
    }
}
