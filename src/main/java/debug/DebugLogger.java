/*
 * Sends messages to android.util.Log under one fixed tag. The level is chosen by which method is
 * called. The single instance holds no state, so getInstance offers nothing that the static
 * methods do not already do.
 */
package debug;

import android.util.Log;

/**
 * The app's debug log. A call with a message writes it to logcat under {@link #TAG}; a call
 * without one marks a point whose message the build left out, and writes nothing.
 */
public final class DebugLogger {
    public static final String TAG = "DocxReader";
    /**
     * Created when the class loads, and the private constructor prevents any other instance.
     */
    private static final DebugLogger INSTANCE = new DebugLogger();

    private DebugLogger() {
    }

    public static DebugLogger getInstance() {
        return INSTANCE;
    }

    public static void log() {
    }

    public static void log(Object message) {
        // String.valueOf turns a null message into the text null instead of throwing, and the same
        // holds for every overload that takes a message.
        Log.d(TAG, String.valueOf(message));
    }

    public static void debug(Object message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void verbose(Object message) {
        Log.v(TAG, String.valueOf(message));
    }

    /**
     * Like the other no-argument overloads, this does nothing and writes nothing.
     */
    public static void print() {
    }

    public static void print(Object message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void logInfo(Object message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void warn(Object message) {
        Log.w(TAG, String.valueOf(message));
    }

    public static void logError() {
    }

    public static void logError(Object message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void trace() {
    }

    public static void logDebug() {
    }

    public static void logWarning() {
    }

    public static void report() {
    }

    public static void record() {
    }

    public static void flush() {
    }

    public static void clear() {
    }

    public static void finish() {
    }
}
