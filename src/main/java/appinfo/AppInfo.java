package appinfo;

import android.content.Context;

/** Sizes in the screen's pixels and the language that the screen shows. */
public final class AppInfo {

    private AppInfo() {
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** The language of the screen's locale ("en", "ja"). */
    public static String getLocaleCode(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }
}
