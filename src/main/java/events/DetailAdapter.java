/*
 * A static one-call wrapper that passes null and true as the last two arguments of
 * AppHelper.logEvent.
 */
package events;

import android.content.Context;

import app.util3.AppHelper;

/** Logs an install-time event (daily launch, update) as a plain analytics event. */
public final class DetailAdapter {
    private DetailAdapter() {
    }

    public static void log(Context context, String event) {
        AppHelper.logEvent(context, event, null, true);
    }
}
