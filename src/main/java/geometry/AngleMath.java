/*
 * Holds shared static drawing objects and turns a vector into its angle in degrees.
 */
package geometry;

import android.graphics.Matrix;
import android.graphics.RectF;

import com.google.android.spw.PathHolder;

public final class AngleMath {
    public static final Matrix matrix = new Matrix();
    public static final RectF rect = new RectF();
    public static final PathHolder pathHolder = new PathHolder();

    /**
     * acos gives 0 to 180 from x over the vector length; negative y mirrors it, so (0, -1) gives
     * 90, then 360 - 90 = 270.
     */
    public static double angleOf(double x, double y) {
        double angle = ((Math.acos(x / Math.sqrt(y * y + x * x))) * 180.0) / 3.141592653589793;
        if (y < 0.0) {
            return 360.0 - angle;
        } else {
            return angle;
        }
    }
}
