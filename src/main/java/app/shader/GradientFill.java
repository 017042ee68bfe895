/*
 * Base for gradient fills, holding stop colours, stop positions and a stopAlpha value that
 * subclasses read.
 */
package app.shader;

public abstract class GradientFill extends ShaderFill {
    public int[] colors = null;
    public float[] positions = null;
    public int stopAlpha = 100;

    public GradientFill(float[] positions, int[] colors) {
        // Fewer than two colours leaves colors null, and RadialFill then builds no shader; a null
        // array throws here.
        if (colors.length >= 2) {
            this.colors = colors;
        }
        this.positions = positions;
    }

    public final int getStopAlpha() {
        return this.stopAlpha;
    }

    public final void setStopAlpha(int stopAlpha) {
        this.stopAlpha = stopAlpha;
    }
}
