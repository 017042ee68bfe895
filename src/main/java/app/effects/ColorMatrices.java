/*
 * Builds 20-value arrays in ColorMatrix order: four rows of five for red, green, blue and alpha,
 * with the last column an offset.
 */
package app.effects;

import android.graphics.ColorMatrix;

/**
 * The 4x5 color matrices of a picture's effects: saturation, grayscale and tint (a recolor of the
 * picture's luminance in one color, blended with the original by an amount from 0 to 1).
 */
public final class ColorMatrices {
    private ColorMatrices() {
    }

    public static float[] saturation(float saturation) {
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(saturation);
        return cm.getArray();
    }

    public static float[] grayscale() {
        return saturation(0f);
    }

    public static float[] tint(int color, float amount) {
        // The color's alpha byte is ignored; 0xFFFF0000 gives channel {1, 0, 0}.
        float[] channel = {((color >> 16) & 0xFF) / 255f, ((color >> 8) & 0xFF) / 255f, (color & 0xFF) / 255f};
        float[] luminance = {0.213f, 0.715f, 0.072f};
        float[] m = new float[20];
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                float identity = row == col ? 1f : 0f;
                // Each entry blends identity with luminance times the target channel. With amount
                // 0 the picture is unchanged; with white and amount 0.5, m[0] is 0.5 + 0.213 × 0.5
                // = 0.6065.
                m[row * 5 + col] = identity * (1f - amount) + luminance[col] * channel[row] * amount;
            }
        }
        // Entry 18 is the alpha row's alpha column, so alpha passes through unchanged and every
        // offset stays 0.
        m[18] = 1f;
        return m;
    }

    /** A full recolor in the given color. */
    public static float[] shadowColor(int color) {
        return tint(color, 1f);
    }

    /** A tint without a color recolors toward gray by the given amount. */
    public static float[] tintAmount(float amount) {
        return tint(0xFFFFFFFF, amount);
    }
}
