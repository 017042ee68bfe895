/*
 * Starts Android trace sections with length-capped names, and implements AutoCloseable with an
 * empty close.
 */
package app.util2;

import android.os.Trace;

import app.strings.BaseFont;

public final class TraceSections implements AutoCloseable {
    public static String truncateName(String str) {
        // Names of 124 characters or more, even exactly 124, become their first 124 characters
        // plus "...", 127 characters in all.
        if (str.length() >= 124) {
            return str.substring(0, 124) + "...";
        }
        return str;
    }

    public static void beginTrace(String str) {
        Trace.beginSection(BaseFont.normalize(truncateName(str)));
    }

    @Override
    public void close() {
    }
}
