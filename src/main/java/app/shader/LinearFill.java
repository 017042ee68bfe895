/*
 * Builds a mirrored linear gradient whose direction is the angle snapped to the nearest multiple
 * of 45 degrees, drawn in a fixed 100x100 box rather than the passed rectangle.
 */
package app.shader;

import android.graphics.LinearGradient;
import android.graphics.Rect;
import android.graphics.Shader;

import com.google.android.spw.system.EditControl;

public final class LinearFill extends GradientFill {
    public final float angle;

    public LinearFill(float angle, int[] colors, float[] positions) {
        super(positions, colors);
        this.angle = angle;
    }

    @Override // app.shader.ShaderFill
    public final Shader createShader(EditControl editControl, int index, Rect rect) {
        try {
            int[] vector = null;
            // Snap the angle to one of eight directions inside a 100x100 box
            switch (Math.round((((this.angle % 360.0f) + 360.0f) % 360.0f) / 45.0f) % 8) {
                case 0:
                    // Each vector is start x, start y, end x, end y; with y growing downwards,
                    // bucket 0 runs left to right and bucket 2 runs top to bottom.
                    vector = new int[]{0, 0, 100, 0};
                    break;
                case 1:
                    vector = new int[]{0, 0, 100, 100};
                    break;
                case 2:
                    vector = new int[]{0, 0, 0, 100};
                    break;
                case 3:
                    vector = new int[]{100, 0, 0, 100};
                    break;
                case 4:
                    vector = new int[]{100, 0, 0, 0};
                    break;
                case 5:
                    vector = new int[]{100, 100, 0, 0};
                    break;
                case 6:
                    vector = new int[]{0, 100, 0, 0};
                    break;
                // Bucket 7 (angles near 293 to 337) lands here.
                default:
                    vector = new int[]{0, 100, 100, 0};
                    break;
            }
            // MIRROR reflects the colour run beyond the vector's ends wherever the painted area is
            // larger than the box.
            this.shader = new LinearGradient(vector[0], vector[1], vector[2], vector[3], this.colors, this.positions, Shader.TileMode.MIRROR);
            return this.shader;
        } catch (Exception e) {
            return null;
        }
    }

    public final int getAngle() {
        return (int) this.angle;
    }

    /** Where the gradient's colours meet, in percent of the box (-50, 0, 50 or 100). */
    public int focus;

    public final int getFocus() {
        return focus;
    }
}
