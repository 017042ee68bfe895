/*
 * Reads the layout direction from the context's current configuration, so the answer follows the
 * locale that applies to those resources.
 */
package word.office.pelrevik.document.docx.reader.util.extension;

import android.content.Context;
import android.view.View;

/** Facts about the configuration that layouts depend on. */
public final class ExtensionUtils {
    private ExtensionUtils() {
    }

    /** True when the app's layout runs right to left. */
    public static boolean isRtl(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}
