package app.analytics3;

import app.ui.dispatch.EventDispatcher;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

import java.util.HashSet;

public final class EventFilter {
    public final HashSet eventNames;
    public final EventDispatcher sink;

    public EventFilter(AppMeasurementSdk appMeasurementSdk, EventDispatcher eventDispatcher) {
        this.sink = eventDispatcher;
        FilteredEventListener filteredEventListener = new FilteredEventListener(this);
        appMeasurementSdk.a.zzf(filteredEventListener);
        this.eventNames = new HashSet();
    }
}
