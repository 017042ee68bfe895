/*
 * A lazily created singleton that joins the values with single spaces and logs the result as one
 * line.
 */
package events;

import android.text.TextUtils;

import logging.AnalyticsLogger;

/** Reports an event of the ad flows, its name and then its values, to the app's log. */
public final class EventReporter {
    private static EventReporter instance;

    /**
     * synchronized, so concurrent first calls still share one instance.
     */
    public static synchronized EventReporter getInstance() {
        if (instance == null) {
            instance = new EventReporter();
        }
        return instance;
    }

    public void report(String[] values) {
        // An empty array logs an empty line, and a null element appears as the text null.
        AnalyticsLogger.log(TextUtils.join(" ", values));
    }
}
