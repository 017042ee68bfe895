/*
 * Static wrappers over android.util.Log that write every message under one tag. log and logInfo
 * write at info level; the logError forms and logException write at error level. A lazily created
 * singleton offers logMessage as an instance form of log.
 */
package logging;

import android.util.Log;

/** The log of what the ad, billing and document flows did, with the failures they met. */
public final class AnalyticsLogger {

    private static final String TAG = "AnalyticsLogger";

    private static AnalyticsLogger instance;

    private AnalyticsLogger() {
    }

    /**
     * synchronized, so two threads using it for the first time can't create two instances.
     */
    public static synchronized AnalyticsLogger getInstance() {
        if (instance == null) {
            instance = new AnalyticsLogger();
        }
        return instance;
    }

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void logError(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }

    public static void logError(String message) {
        Log.e(TAG, message);
    }

    public static void logInfo(String message) {
        Log.i(TAG, message);
    }

    public static void logException(Throwable throwable) {
        // String.valueOf gives the text "null" when the throwable has no message.
        Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
    }

    public static void recordException(Throwable throwable) {
        // Same output as logException.
        logException(throwable);
    }

    public void logMessage(String message) {
        log(message);
    }
}
