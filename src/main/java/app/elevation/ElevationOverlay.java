/*
 * Tints a color toward a stored surface color by an amount that grows with elevation, but only
 * when the overlay flag is on. The constructor reads the flag, three integers looked up by id, and
 * the display density once. compositeOverlay then uses only those stored values, so a new context
 * needs a new instance.
 */
package app.elevation;

import android.content.Context;
import android.graphics.Color;

import com.google.android.material.resources.MaterialAttributes;

import strings.StringDecoder;

import androidx.core.graphics.ColorUtils;

public final class ElevationOverlay {

    public final boolean enabled;
    public final int overlayColor;
    public final int overlayAlpha;
    public final float density;
    public final int surfaceColor;

    /**
     * Math.round(100.0 * 0.051) is round(5.1), so the extra overlay layer is drawn with alpha 5
     * out of 255.
     */
    public static final int BLEND_ALPHA = (int) Math.round(100.0 * 0.051);

    public ElevationOverlay(Context context) {
        boolean enabled = MaterialAttributes.resolveBoolean(context, 2130969063, false);
        int surfaceColor = StringDecoder.getInt(context, 2130969062, 0);
        int overlayColor = StringDecoder.getInt(context, 2130969061, 0);
        int overlayAlpha = StringDecoder.getInt(context, 2130968911, 0);
        // compositeOverlay divides elevation by this density before taking the logarithm; a
        // density of 0 or less gives an amount of 0.
        float density = context.getResources().getDisplayMetrics().density;

        this.enabled = enabled;
        this.surfaceColor = surfaceColor;
        this.overlayColor = overlayColor;
        this.overlayAlpha = overlayAlpha;
        this.density = density;
    }

    public final int compositeOverlay(float elevation, int color) {
        int alpha;
        int composite;
        float amount;

        if (this.enabled) {
            alpha = ColorUtils.setAlphaComponent(color, 255);
            // Applies only when ColorUtils.setAlphaComponent(color, 255) equals the stored theme value;
            // otherwise, and whenever disabled, the input color returns unchanged.
            if (alpha == this.overlayAlpha) {
                // Overlay strength grows logarithmically with elevation, capped at 1.
                if (!(this.density <= 0.0F) && !(elevation <= 0.0F)) {
                    // Example: elevation 8 at density 2 gives log1p(4) ≈ 1.609, then 1.609 × 4.5 +
                    // 2 ≈ 9.24, so amount ≈ 0.092. Reaching the cap of 1 needs log1p(elevation /
                    // density) of about 21.8.
                    float scaled = (float) Math.log1p((double) (elevation / this.density));
                    scaled = scaled * 4.5F + 2.0F;
                    float fraction = scaled / 100.0F;
                    amount = Math.min(fraction, 1.0F);
                } else {
                    amount = 0.0F;
                }

                // The input's own alpha is saved here and put back on the result, because the
                // blend is given the opaque form of the color.
                alpha = Color.alpha(color);
                composite = this.surfaceColor;
                composite = StringDecoder.blend(amount, ColorUtils.setAlphaComponent(color, 255), composite);

                // An amount of 0 skips the extra layer, and so does an overlayColor of 0.
                if (amount > 0.0F) {
                    int overlayColor = this.overlayColor;
                    if (overlayColor != 0) {
                        int processedOverlayColor = ColorUtils.setAlphaComponent(overlayColor, BLEND_ALPHA);
                        composite = ColorUtils.compositeColors(processedOverlayColor, composite);
                    }
                }

                composite = ColorUtils.setAlphaComponent(composite, alpha);
                return composite;
            }
        }

        return color;
    }
}
