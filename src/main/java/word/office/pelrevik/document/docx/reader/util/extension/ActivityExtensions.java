/*
 * A static helper that chooses the mirrored layout exactly when ExtensionUtils reports a
 * right-to-left direction.
 */
package word.office.pelrevik.document.docx.reader.util.extension;

import android.content.Context;

/** Choices of layout that follow the screen. */
public final class ActivityExtensions {
    private ActivityExtensions() {
    }

    /** True where the mirrored (right-to-left) form of a layout is to be used. */
    public static boolean useAlternateLayout(Context context) {
        return ExtensionUtils.isRtl(context);
    }
}
