package app.analytics3;

import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;
import com.google.android.gms.measurement.internal.zzjl;
import com.google.android.gms.measurement.internal.zzls;
import com.google.common.collect.ImmutableSet;

public final class FilteredEventListener implements AppMeasurementSdk.OnEventListener {
    public final EventFilter filter;

    public FilteredEventListener(EventFilter eventFilter) {
        eventFilter.getClass();
        this.filter = eventFilter;
    }

    @Override // com.google.android.gms.measurement.api.AppMeasurementSdk.OnEventListener
    public final void onEvent(String origin, String name, Bundle params, long timestamp) {
        EventFilter eventFilter = this.filter;
        String eventName = name;
        if (!eventFilter.eventNames.contains(name)) {
            return;
        }
        Bundle eventBundle = new Bundle();
        ImmutableSet immutableSet = MeasurementFilters.blockedEvents;
        String mappedName = zzls.b(name, zzjl.c, zzjl.a);
        if (mappedName != null) {
            eventName = mappedName;
        }
        eventBundle.putString("events", eventName);
        eventFilter.sink.dispatchBundle(eventBundle);
    }
}
