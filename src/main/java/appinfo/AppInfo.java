/*
 * Static helpers. dpToPx multiplies by display density and rounds: 10 dp at density 2.625 gives
 * 26.25, which rounds to 26. record returns the activity's simple class name.
 */
package appinfo;

import android.app.Activity;
import android.content.Context;

/** Sizes in the screen's pixels and the language that the screen shows. */
public final class AppInfo {

    private AppInfo() {
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** The name of the screen that a log line names. */
    public static String record(Activity activity) {
        return activity.getClass().getSimpleName();
    }

    /** The language of the screen's locale ("en", "ja"). */
    public static String getLocaleCode(Context context) {
        // getLocales needs API 24. Entry 0 is the primary locale of the resources' configuration.
        return context.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }
}
