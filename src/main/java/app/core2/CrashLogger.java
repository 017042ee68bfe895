package app.core2;

import app.logging.AdConfigReset;
import logging.AnalyticsLogger;
import strings.StringDecoder;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Central crash and diagnostic reporter.
 *
 * Errors are sent to Firebase Crashlytics via {@link #error}.
 * Debug traces are forwarded to the {@link #sink} via {@link #debug}.
 */
public final class CrashLogger {

    /** Keys already reported; each key is reported at most once. */
    public static final Set<String> reportedMessages = Collections.synchronizedSet(new HashSet<String>());

    /**
     * Counts keys newly added to reportedMessages, so once it passes MAX_REPORTS the later new
     * keys are still recorded but never reported.
     */
    public static final java.util.concurrent.atomic.AtomicInteger reportCount =
            new java.util.concurrent.atomic.AtomicInteger(0);

    /** Limits the total number of distinct reports. */
    private static final int MAX_REPORTS = 300;

    /**
     * Each level check below also needs this flag, so the level flags alone turn nothing on.
     */
    public static boolean loggingEnabled = false;    // master enable
    public static boolean initialized = false;
    public static boolean crashReporting = false;
    public static boolean traceLogging = false;
    public static boolean debugTrace = false;
    public static boolean infoLogging = false;
    public static boolean warningLogging = false;
    public static boolean errorLogging = false;

    /** Sink for debug traces; nothing is reported while it is null. */
    public static volatile AdConfigReset sink = null;

    /**
     * Each check is true only when loggingEnabled and the matching level flag are both set.
     */
    public static boolean isInfoEnabled()  { return loggingEnabled && infoLogging; }
    public static boolean isErrorEnabled() { return loggingEnabled && errorLogging; }
    public static boolean isTraceEnabled() { return loggingEnabled && traceLogging; }
    public static boolean isWarningEnabled() { return loggingEnabled && warningLogging; }

    public static void debug(String tag, String msg) {
        // Read the volatile field once into a local, so a concurrent reset to null between the
        // check and the call cannot throw.
        AdConfigReset sink = CrashLogger.sink;
        if (sink != null) {
            // Any failure inside the sink is dropped, so debug never throws to its caller.
            try { sink.D(tag, msg); } catch (Throwable ignored) {}
        }
    }

    /**
     * Report a non-fatal error to Firebase Crashlytics and send a companion trace line.
     * Failures while reporting are swallowed.
     */
    public static void error(String tag, String msg, Throwable err) {
        // A null sink stops error reporting as well, not only debug traces.
        if (sink == null) return;
        try {
            FirebaseCrashlytics.getInstance().recordException(err);
        } catch (Throwable t) {
            // If printing the stack trace itself fails, the method returns early and the analytics
            // line is skipped.
            try { t.printStackTrace(); } catch (Throwable ignored) { return; }
        }
        // The analytics line goes out even when recordException failed, as long as printing that
        // failure worked.
        try { AnalyticsLogger.logError(tag + StringDecoder.decode("Zz4HPls-", "DOTYGVGy") + msg, err); } catch (Throwable ignored) {}
    }

    /**
     * Report an error at most once per unique key.
     * Subsequent calls with the same key are silently dropped.
     * Capped at {@link #MAX_REPORTS} total unique reports.
     */
    public static void logErrorOnce(String tag, String key, String msg, Throwable err) {
        // A null key is stored as the empty string, so every null-key call shares one slot and
        // only the first one is reported.
        if (key == null) key = "";
        // The key stays recorded even when the cap blocks the report, so it is never retried
        // later.
        if (reportedMessages.add(key)) {
            if (reportCount.incrementAndGet() <= MAX_REPORTS) {
                error(tag, msg, err);
            }
        }
    }

    /** Convenience overload for debug traces. */
    public static void debugOnce(String tag, String key, String msg) {
        if (key == null) key = "";
        // Shares reportedMessages and reportCount with logErrorOnce, so one key used by both
        // methods is reported only once, and debug calls use up the same cap.
        if (reportedMessages.add(key)) {
            if (reportCount.incrementAndGet() <= MAX_REPORTS) {
                debug(tag, msg);
            }
        }
    }
}
