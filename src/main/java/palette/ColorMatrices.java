/*
 * Builds arrays of ColorInfo swatches from two fixed colour tables. Each call creates new objects,
 * so a caller can change them without affecting later calls.
 */
package palette;

import colorpalette.ColorInfo;
import lib.android.wps.viewer.R;

/** The swatches of the WPS text-format sheet: text colours, and highlight colours led by "none". */
public final class ColorMatrices {

    private static final int[] TEXT = {0xFF000000, 0xFF5F6368, 0xFFFFFFFF, 0xFFE53935, 0xFFFB8C00,
            0xFFFDD835, 0xFF43A047, 0xFF1E88E5, 0xFF3949AB, 0xFF8E24AA};
    private static final int[] HIGHLIGHT = {0, 0xFFFFF176, 0xFFA5D6A7, 0xFF90CAF9, 0xFFF48FB1,
            0xFFFFCC80, 0xFFCE93D8, 0xFFB0BEC5};

    private ColorMatrices() {
    }

    public static ColorInfo[] primaryColors() {
        // Ten swatches, none of them marked as default.
        return build(TEXT);
    }

    public static ColorInfo[] secondaryColors() {
        // Eight swatches; only the first is then marked as default.
        ColorInfo[] infos = build(HIGHLIGHT);
        // The first highlight swatch is "no highlight".
        infos[0].isDefault = true;
        return infos;
    }

    private static ColorInfo[] build(int[] colors) {
        // Every swatch gets the same selected-frame drawable; only the colour differs.
        ColorInfo[] infos = new ColorInfo[colors.length];
        for (int i = 0; i < colors.length; i++) {
            ColorInfo info = new ColorInfo();
            info.color = colors[i];
            info.selectedFrameRes = R.drawable.character_style_nav_back;
            infos[i] = info;
        }
        return infos;
    }
}
