/*
 * Stand-in for the crash reporter's core (Crashlytics' internals under generic names; the served
 * Crashlytics keeps its own): its controller holds the app context (a) and the user's metadata (d),
 * whose custom keys (d) take a key and value.
 */
package crash;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class CrashReporter {
    public final Controller controller;

    public CrashReporter(Context context) {
        this.controller = new Controller(context);
    }

    public static class Controller {
        public final Context a;
        public final Metadata d = new Metadata();

        public Controller(Context context) {
            this.a = context;
        }
    }

    public static class Metadata {
        public final Keys d = new Keys();
    }

    /** Custom keys; a null key is refused. */
    public static class Keys {
        public final Map<String, String> keys = new HashMap<>();

        public synchronized void a(String key, String value) {
            if (key == null) throw new IllegalArgumentException("Custom attribute key must not be null.");
            // Keeps every key and the whole value, unlike Crashlytics, which cuts each to 1024
            // characters and holds at most 64 keys.
            keys.put(key, value);
        }
    }
}
