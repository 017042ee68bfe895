package app.files2;

import android.app.Activity;

import java.util.Locale;

public final class LocaleUtils {

    public static Locale getCurrentLocale(Activity activity) {
        return activity.getResources().getConfiguration().getLocales().get(0);
    }
}
