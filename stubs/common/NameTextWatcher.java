// Stand-in for the Play measurement SDK's scheduled fetch of the deferred deep link; no link
// server answers here, so a scheduled fetch does nothing.
package common;

import measurement.MeasurementInternals.zzib;
import measurement.MeasurementInternals.zzli;

public final class NameTextWatcher {
    public NameTextWatcher(zzli task, zzib host, int kind) {
    }

    public void b(long delayMillis) {
    }
}
