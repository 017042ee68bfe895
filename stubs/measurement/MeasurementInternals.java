// Stand-in for the Play measurement SDK's internal classes that the merged dispatch class
// lib.android.libbase.utils.RunnableTask runs in its SDK cases (the deferred deep link fetch and the
// measurement service); the served jar keeps them package-private. Each holds only what is called.
package measurement;

import android.content.ComponentName;
import android.content.Context;
import android.util.Log;

import common.DeepLinkPrefs;
import common.NameTextWatcher;

public final class MeasurementInternals {
    private MeasurementInternals() {
    }

    /** A log of one level. */
    public static final class LogLevel {
        /**
         * Every level here logs unconditionally at info priority; the SDK's logger writes each
         * level at its own priority, and only when that priority is loggable.
         */
        public void a(String message) {
            Log.i("Measurement", message);
        }

        public void b(Object first, String message) {
            Log.i("Measurement", message + " " + first);
        }

        public void c(Object first, String message, Object second) {
            Log.i("Measurement", message + " " + first + " " + second);
        }

        public void d(Object first, String message, Object second, Object third) {
            Log.i("Measurement", message + " " + first + " " + second + " " + third);
        }
    }

    /** The SDK's logger. */
    public static final class zzgt {
        public final LogLevel m = new LogLevel();
        public final LogLevel i = new LogLevel();
        public final LogLevel f = new LogLevel();
        public final LogLevel g = new LogLevel();
        public final LogLevel h = new LogLevel();
        public final LogLevel j = new LogLevel();
        public final LogLevel k = new LogLevel();
        public final LogLevel l = new LogLevel();
        public final LogLevel n = new LogLevel();
    }

    /** A component of the SDK and the host (a) it runs in. */
    public static final class zzhs {
        public Object a;
    }

    /** Hears a log entry of a type, with its name and up to three values. */
    public interface zzr {
        void zza(int eventType, String eventName, java.util.List<?> entries, boolean firstFlag, boolean secondFlag);
    }

    /** A stored number. */
    public static final class zzhd {
        private long value;

        public long a() {
            return value;
        }

        public void b(long value) {
            this.value = value;
        }
    }

    /** The SDK's host: its context, preferences and logger. */
    public static final class zzib {
        public Context a;
        public DeepLinkPrefs e = new DeepLinkPrefs();
        public zzgt f = new zzgt();

        public static void i(Object component) {
            if (component == null) throw new IllegalStateException("Component not created");
        }

        public static void k(Object component) {
            i(component);
        }
    }

    /** The deferred deep link task. */
    public static final class zzli {
        public Object a;
        public NameTextWatcher t;

        public void i() {
        }
    }

    /** A measurement client that drops its connection. */
    public static final class zzma {
        public Object j;
    }

    /** The measurement service's connection. */
    public static final class zzne {
        public zznk c;
    }

    /** The measurement service client. */
    public static final class zznk {
        public Object a;

        public void t(ComponentName service) {
        }
    }
}
