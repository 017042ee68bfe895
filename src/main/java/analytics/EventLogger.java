/*
 * An analytics interface: implementers handle logEvent with its origin and Bundle, while the
 * static logMultiple goes straight to Tracker.logEvent.
 */
package analytics;

import android.content.Context;
import android.os.Bundle;

/** Takes analytics events: from another source (logEvent), or from the app's own screens (logMultiple). */
public interface EventLogger {
    void logEvent(String origin, String name, Bundle params);

    /** Records the event with its value, as Tracker records the app's events. */
    static void logMultiple(Context context, String event, String value) {
        Tracker.logEvent(context, event, value);
    }
}
