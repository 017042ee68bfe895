package app.analytics3;

import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

public final class ForwardingEventListener implements AppMeasurementSdk.OnEventListener {
    public final EventForwarder target;

    public ForwardingEventListener(EventForwarder eventForwarder) {
        eventForwarder.getClass();
        this.target = eventForwarder;
    }

    @Override // com.google.android.gms.measurement.api.AppMeasurementSdk.OnEventListener
    public final void onEvent(String origin, String name, Bundle params, long timestamp) {
        if (origin == null || MeasurementFilters.blockedEvents.contains(name)) {
            return;
        }
        Bundle eventBundle = new Bundle();
        eventBundle.putString("name", name);
        eventBundle.putLong("timestampInMillis", timestamp);
        eventBundle.putBundle("params", params);
        this.target.sink.dispatchBundle(eventBundle);
    }
}
