/*
 * Reads and writes a comma-separated list of preview page indices kept under the key
 * preview_page_idx in the private "config" preferences, and parses it into a three-slot long
 * array; getPreferences caches that preferences object behind a weak reference that both methods
 * share.
 */
package app.file;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

public final class PreviewPageStore {
    public static WeakReference<SharedPreferences> cachedPreferences;

    /**
     * A non-null savedIndices takes priority and is written back only when it differs from the
     * stored value. Parsing needs a comma: "5,9" gives {5,9,0}, "4,8,12,20" gives {4,8,12}, and
     * "7" or an empty string gives null.
     */
    public static long[] getPreviewPages(Context context, String savedIndices) {
        SharedPreferences prefs = getPreferences(context);
        String currentIndices = prefs.getString("preview_page_idx", "");
        String activeIndices;
        if (savedIndices == null) {
            activeIndices = currentIndices;
        } else {
            activeIndices = savedIndices;
            if (!activeIndices.equals(currentIndices)) {
                prefs.edit().putString("preview_page_idx", activeIndices).apply();
            }
        }
        long[] indices = null;
        if (!TextUtils.isEmpty(activeIndices) && activeIndices.contains(",")) {
            String[] parts = activeIndices.split(",");
            indices = new long[3];
            int i = 0;
            while (i < parts.length) {
                if (i <= 2) {
                    indices[i] = Long.parseLong(parts[i]);
                }
                i++;
            }
        }
        return indices;
    }

    public static SharedPreferences getPreferences(Context context) {
        WeakReference<SharedPreferences> weakRef = cachedPreferences;
        SharedPreferences prefs = weakRef != null ? weakRef.get() : null;
        if (prefs == null) {
            prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
            cachedPreferences = new WeakReference<>(prefs);
        }
        return prefs;
    }

}
