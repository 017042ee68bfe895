package app.analytics3;

import app.ui.dispatch.EventDispatcher;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

public final class EventForwarder {
    public final EventDispatcher sink;

    public EventForwarder(AppMeasurementSdk appMeasurementSdk, EventDispatcher eventDispatcher) {
        this.sink = eventDispatcher;
        ForwardingEventListener forwardingEventListener = new ForwardingEventListener(this);
        appMeasurementSdk.a.zzf(forwardingEventListener);
    }
}
