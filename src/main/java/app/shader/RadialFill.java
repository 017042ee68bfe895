/*
 * Builds a repeating radial gradient in the same 100x100 box, centred on a corner or on the middle
 * depending on position.
 */
package app.shader;

import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;

import com.google.android.spw.system.EditControl;

public final class RadialFill extends GradientFill {
    public final int position;

    public RadialFill(int position, int[] colors, float[] positions) {
        super(positions, colors);
        this.position = position;
    }

    @Override // app.shader.ShaderFill
    public final Shader createShader(EditControl editControl, int index, Rect rect) {
        int[] geometry;
        // The radius is the box diagonal rounded up: ceil(sqrt(2 x 100^2)) = ceil(141.42) = 142,
        // so a corner-centred gradient reaches the far corner.
        int radius = (int) Math.ceil(Math.sqrt(Math.pow(100.0f, 2.0f) * 2.0d));
        switch (this.position) {
            case 1:
                // Positions 1, 2 and 3 centre on the top-right, bottom-left and bottom-right
                // corners. Position 4 centres at 50,50 with radius 71, and any other value uses
                // the top-left corner.
                geometry = new int[]{100, 0, radius};
                break;
            case 2:
                geometry = new int[]{0, 100, radius};
                break;
            case 3:
                geometry = new int[]{100, 100, radius};
                break;
            case 4:
                geometry = new int[]{50, 50, radius / 2};
                break;
            default:
                geometry = new int[]{0, 0, radius};
                break;
        }
        int[] stopColors = this.colors;
        if (stopColors == null) {
            return null;
        }
        if (this.position == 4 && this.stopAlpha == 0) {
            // The reversal works on a copy so the shared colors array stays untouched; red, green,
            // blue becomes blue, green, red.
            stopColors = (int[]) this.colors.clone();
            int length = stopColors.length;
            for (int j = 0; j < length / 2; j++) {
                int swap = stopColors[j];
                stopColors[j] = stopColors[(length - 1) - j];
                stopColors[(length - 1) - j] = swap;
            }
        }
        this.shader = new RadialGradient(geometry[0], geometry[1], geometry[2], stopColors, this.positions, Shader.TileMode.REPEAT);
        return this.shader;
    }
}
