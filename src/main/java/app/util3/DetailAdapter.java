/*
 * shouldLogDau sends one Firebase Analytics event, named by the caller and with no parameters, on
 * every call, and it always returns true.
 */
package app.util3;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

/** The daily-active-user mark that goes out with the app's analytics events. */
public final class DetailAdapter {

    /** When the last mark went out, or -1 before the first. */
    public static long lastDauTime = -1L;

    private DetailAdapter() {
    }

    /** Sends the mark as an analytics event of that name; true once it has gone out. */
    public static boolean shouldLogDau(Context context, String name) {
        FirebaseAnalytics.getInstance(context).logEvent(name, null);
        return true;
    }
}
