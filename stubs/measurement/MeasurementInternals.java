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
        public void a(String message) {
            Log.i("Measurement", message);
        }
    }

    /** The SDK's logger. */
    public static final class zzgt {
        public final LogLevel m = new LogLevel();
        public final LogLevel i = new LogLevel();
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
