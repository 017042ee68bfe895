/*
 * Mixes a pass-through decode, which returns its encoded argument as given under either name, with
 * small stateless helpers that read the context's configuration, theme colours and files folder,
 * blend two colours and show a toast. showToast is the one instance method and is reached through
 * the shared TOAST instance.
 */
package strings;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.core.graphics.ColorUtils;

import com.google.android.material.color.MaterialColors;

/**
 * The app's hidden strings pass through here. The strings reach this build in the clear, so
 * decode hands its input back unchanged and decodes nothing.
 */
public final class StringDecoder {
    private StringDecoder() {
    }

    public static String decode(String encoded, String key) {
        return encoded;
    }

    /** Short form of {@link #decode(String, String)} that the Kotlin callers use. */
    public static String c(String encoded, String key) {
        // Returns the argument as given, the same result as decode, without calling it.
        return encoded;
    }

    /*
     * The app's small helpers that shared this class name with the decoder.
     */

    /** The screen lays out right to left. */
    public static boolean isRtl(Context context) {
        // Uses the configuration's resolved layout direction, so it can differ from isRtlLocale,
        // which looks only at the first locale.
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /** The language in use writes right to left. */
    public static boolean isRtlLocale(Context context) {
        // get(0) is the top locale of the configuration's list; the locales after it are not
        // consulted.
        return TextUtils.getLayoutDirectionFromLocale(context.getResources().getConfiguration().getLocales().get(0))
                == View.LAYOUT_DIRECTION_RTL;
    }

    /** The flag that the ad requests pass on: set when the screen lays out right to left. */
    public static boolean isFlagEnabled(Context context) {
        return isRtl(context);
    }

    /** The colour that the theme attribute names, or the default where the theme has none. */
    public static int getInt(Context context, int attr, int defaultValue) {
        // MaterialColors resolves the attribute in the context's theme and falls back to
        // defaultValue when the attribute does not resolve.
        return MaterialColors.getColor(context, attr, defaultValue);
    }

    /** The colour that the theme attribute names in the view's theme. */
    public static int getThemeColor(int attr, View view) {
        // This overload has no default, so MaterialColors throws when the view's theme lacks the
        // attribute.
        return MaterialColors.getColor(view, attr);
    }

    /** Lays the overlay colour, its alpha scaled by fraction, over the background colour. */
    public static int blend(float fraction, int background, int overlay) {
        // Example: an overlay with alpha 200 and fraction 0.5 gives alpha 100, and compositeColors
        // draws that over the background. fraction must stay within 0 to 1, since
        // setAlphaComponent throws for an alpha outside 0 to 255.
        int alpha = Math.round(android.graphics.Color.alpha(overlay) * fraction);
        return ColorUtils.compositeColors(ColorUtils.setAlphaComponent(overlay, alpha), background);
    }

    /** The toast helper that shares this class name; core.TRHelper hands it out. */
    public static final StringDecoder TOAST = new StringDecoder();

    /** Shows a short toast with the text. */
    public void showToast(Context context, String text) {
        android.widget.Toast.makeText(context, text, android.widget.Toast.LENGTH_SHORT).show();
    }

    /** The folder of the app's own files, where the crash log is kept. */
    public static String getStorageDir(Context context) {
        // getFilesDir is the app's private internal folder, so reading or writing there needs no
        // storage permission.
        return context.getFilesDir().getAbsolutePath();
    }
}
