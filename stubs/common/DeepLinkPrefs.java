// Stand-in for the Play measurement SDK's stored deferred deep link state: whether the link was
// fetched, and how many fetches were tried.
package common;

import measurement.MeasurementInternals.zzhd;

public final class DeepLinkPrefs {
    /** A stored flag. */
    public static final class Flag {
        private boolean value;

        public boolean a() {
            return value;
        }

        public void b(boolean value) {
            this.value = value;
        }
    }

    public final Flag t = new Flag();
    public final zzhd u = new zzhd();
}
