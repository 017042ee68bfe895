/*
 * An eagerly created singleton whose one method writes a warning at warn level under the tag
 * "XLog".
 */
package loginternal;

import android.util.Log;

/** The logger's own warnings about how it is used. */
public final class InternalLogger {

    private static final InternalLogger INSTANCE = new InternalLogger();

    private InternalLogger() {
    }

    public static InternalLogger get() {
        return INSTANCE;
    }

    public void warnAlreadyInitialized() {
        Log.w("XLog", "The logger is already initialized; initializing again replaces it.");
    }
}
