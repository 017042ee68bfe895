/*
 * Decodes a tag and a message with StringDecoder and writes them to DebugLogger as one "tag:
 * message" line.
 */
package app.diagnostics;

import debug.DebugLogger;
import strings.StringDecoder;

/** A trace line of the debug log: a hidden tag and a hidden message, each given with its key. */
public final class TraceLog {
    private TraceLog() {
    }

    public static void log(String tag, String tagKey, String message, String messageKey) {
        DebugLogger.log(StringDecoder.decode(tag, tagKey) + ": " + StringDecoder.decode(message, messageKey));
    }
}
