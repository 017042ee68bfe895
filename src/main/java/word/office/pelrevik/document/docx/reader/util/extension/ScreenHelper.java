/*
 * smallestScreenWidthDp does not change on rotation, so the answer is the same in both
 * orientations.
 */
package word.office.pelrevik.document.docx.reader.util.extension;

import android.content.Context;

/** Facts about the screen. */
public final class ScreenHelper {
    private ScreenHelper() {
    }

    /** True on a tablet: a screen at least 600dp wide at its narrowest. */
    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
