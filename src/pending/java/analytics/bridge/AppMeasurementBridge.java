/*
 * Sits in front of an AppMeasurementSdk as a gatekeeper. Events, listener registrations and
 * conditional user properties pass through MeasurementFilters checks, and they are silently
 * dropped when any check fails; only the survivors reach the SDK through sdk.a. registerListener
 * keeps at most one forwarder per origin in registeredListeners, and only the "fiam" and "clx"
 * origins get one. Reads of stored properties, user properties and limits go straight to sdk.a
 * without filtering. Stored properties are rebuilt from Bundles into ConditionalUserProperty
 * objects using the same keys that setConditionalUserProperty writes.
 */
package analytics.bridge;

import app.ui.dispatch.EventDispatcher;
import app.analytics3.EventFilter;
import app.analytics3.EventForwarder;
import app.analytics3.MeasurementFilters;
import app.support2.AppUtils;

import android.os.Bundle;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.api.AppMeasurementSdk;
import com.google.android.gms.measurement.internal.zzjg;
import com.google.common.collect.ImmutableSet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AppMeasurementBridge implements MeasurementApi {
    /**
     * Every write and read in this class goes through this object's a field.
     */
    public final AppMeasurementSdk sdk;
    /**
     * Maps each origin to the EventFilter or EventForwarder registered for it; an existing entry
     * makes later registrations for that origin fail.
     */
    public final ConcurrentHashMap registeredListeners;
    /**
     * Not assigned in this class; volatile makes a write from one thread visible to readers on
     * other threads.
     */
    public static volatile AppMeasurementBridge sInstance;

    public AppMeasurementBridge(AppMeasurementSdk sdk) {
        Preconditions.h(sdk);
        this.sdk = sdk;
        this.registeredListeners = new ConcurrentHashMap();
    }

    @Override
    @KeepForSdk
    public final void logEvent(String origin, String name, Bundle bundle) {
        // Checks run in a fixed order: blocked origin, then parameters via areParamsAllowed, then
        // isEventAllowed. Failing any one of them drops the event without notice.
        if (!MeasurementFilters.blockedOrigins.contains(origin)) {
            if (!MeasurementFilters.areParamsAllowed(bundle, name)) {
                return;
            }
            if (MeasurementFilters.isEventAllowed(origin, name, bundle)) {
                if ("clx".equals(origin) && "_ae".equals(name)) {
                    // The extra "_r" value of 1 is written into the caller's own Bundle, so the
                    // caller sees it after the call. Every other origin and name pair passes
                    // through unchanged.
                    bundle.putLong("_r", 1L);
                }
                this.sdk.a.zzi(origin, name, bundle);
            }
        }
    }

    @Override
    @KeepForSdk
    public final AppUtils registerListener(String origin, EventDispatcher listener) {
        // Returns a new AppUtils on success. It returns null when the origin is blocked, already
        // has a forwarder, or is neither "fiam" nor "clx". Example: a first "clx" call stores an
        // EventForwarder and returns an AppUtils; a second "clx" call finds the key and returns
        // null.
        if (!MeasurementFilters.blockedOrigins.contains(origin)) {
            boolean empty = origin.isEmpty();
            // An empty origin passes this test but then matches neither name below, so it still
            // ends with null.
            if (empty || !this.registeredListeners.containsKey(origin) || this.registeredListeners.get(origin) == null) {
                Object eventForwarder;
                if ("fiam".equals(origin)) {
                    eventForwarder = new EventFilter(this.sdk, listener);
                } else if ("clx".equals(origin)) {
                    eventForwarder = new EventForwarder(this.sdk, listener);
                } else {
                    eventForwarder = null;
                }
                if (eventForwarder != null) {
                    this.registeredListeners.put(origin, eventForwarder);
                    // The returned AppUtils is built with no arguments and carries no link to the
                    // stored forwarder.
                    return new AppUtils();
                }
            }
        }
        return null;
    }

    @KeepForSdk
    @Override
    public final void setConditionalUserProperty(MeasurementApi.ConditionalUserProperty conditionalUserProperty) {
        ImmutableSet reservedNames = MeasurementFilters.reservedNames;
        String str = conditionalUserProperty.origin;
        // A null or empty origin drops the property before any other check runs.
        if (str != null && !str.isEmpty()) {
            Object obj3 = conditionalUserProperty.value;
            if (obj3 != null) {
                // The value must survive a serialization round trip, otherwise the property is dropped.
                Object obj = null;
                ObjectOutputStream objectOutputStream = null;
                ObjectInputStream objectInputStream = null;
                try {
                    try {
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
                        // A value whose class is not Serializable makes writeObject throw
                        // NotSerializableException, which is an IOException. The catch below turns
                        // that into a dropped property.
                        objectOutputStream.writeObject(obj3);
                        objectOutputStream.flush();
                        objectInputStream = new ObjectInputStream(new ByteArrayInputStream(byteArrayOutputStream.toByteArray()));
                        obj = objectInputStream.readObject();
                    } finally {
                        if (objectOutputStream != null) {
                            objectOutputStream.close();
                        }
                        if (objectInputStream != null) {
                            objectInputStream.close();
                        }
                    }
                } catch (IOException | ClassNotFoundException e) {
                    obj = null;
                }
                if (obj == null) {
                    return;
                }
            }
            if (!MeasurementFilters.blockedOrigins.contains(str)) {
                String str2 = conditionalUserProperty.name;
                // "_ce1" and "_ce2" are accepted only from origins "fcm" or "frc", and "_ln" only
                // from "fcm" or "fiam". Every other name must be absent from blockedNames and must
                // match none of blockedNamePatterns.
                if (!"_ce1".equals(str2) && !"_ce2".equals(str2)) {
                    if ("_ln".equals(str2)) {
                        if (!str.equals("fcm") && !str.equals("fiam")) {
                            return;
                        }
                    } else if (MeasurementFilters.blockedNames.contains(str2)) {
                        return;
                    } else {
                        List list = MeasurementFilters.blockedNamePatterns;
                        int size = list.size();
                        int i = 0;
                        while (true) {
                            if (i >= size) {
                                break;
                            } else if (str2.matches((String) list.get(i))) {
                                return;
                            } else {
                                i++;
                            }
                        }
                    }
                } else if (!str.equals("fcm") && !str.equals("frc")) {
                    return;
                }
                String str3 = conditionalUserProperty.expiredEventName;
                // The expired, triggered and timed-out events are checked in that order, each only
                // when its name is set, using the same two filters logEvent uses. The first
                // failure drops the whole property.
                if (str3 == null || (MeasurementFilters.areParamsAllowed(conditionalUserProperty.expiredEventParams, str3) && MeasurementFilters.isEventAllowed(str, conditionalUserProperty.expiredEventName, conditionalUserProperty.expiredEventParams))) {
                    String str10 = conditionalUserProperty.triggeredEventName;
                    if (str10 == null || (MeasurementFilters.areParamsAllowed(conditionalUserProperty.triggeredEventParams, str10) && MeasurementFilters.isEventAllowed(str, conditionalUserProperty.triggeredEventName, conditionalUserProperty.triggeredEventParams))) {
                        String str11 = conditionalUserProperty.timedOutEventName;
                        if (str11 == null || (MeasurementFilters.areParamsAllowed(conditionalUserProperty.timedOutEventParams, str11) && MeasurementFilters.isEventAllowed(str, conditionalUserProperty.timedOutEventName, conditionalUserProperty.timedOutEventParams))) {
                            // Null string and Bundle fields are left out of the Bundle. The long
                            // fields and active are always written, so an unset timestamp or
                            // timeout goes in as 0.
                            Bundle bundle = new Bundle();
                            String str4 = conditionalUserProperty.origin;
                            if (str4 != null) {
                                bundle.putString("origin", str4);
                            }
                            String str5 = conditionalUserProperty.name;
                            if (str5 != null) {
                                bundle.putString("name", str5);
                            }
                            Object obj4 = conditionalUserProperty.value;
                            if (obj4 != null) {
                                zzjg.a(bundle, obj4);
                            }
                            String str6 = conditionalUserProperty.triggerEventName;
                            if (str6 != null) {
                                bundle.putString("trigger_event_name", str6);
                            }
                            bundle.putLong("trigger_timeout", conditionalUserProperty.triggerTimeout);
                            String str7 = conditionalUserProperty.timedOutEventName;
                            if (str7 != null) {
                                bundle.putString("timed_out_event_name", str7);
                            }
                            Bundle bundle2 = conditionalUserProperty.timedOutEventParams;
                            if (bundle2 != null) {
                                bundle.putBundle("timed_out_event_params", bundle2);
                            }
                            String str8 = conditionalUserProperty.triggeredEventName;
                            if (str8 != null) {
                                bundle.putString("triggered_event_name", str8);
                            }
                            Bundle bundle3 = conditionalUserProperty.triggeredEventParams;
                            if (bundle3 != null) {
                                bundle.putBundle("triggered_event_params", bundle3);
                            }
                            bundle.putLong("time_to_live", conditionalUserProperty.timeToLive);
                            String str9 = conditionalUserProperty.expiredEventName;
                            if (str9 != null) {
                                bundle.putString("expired_event_name", str9);
                            }
                            Bundle bundle4 = conditionalUserProperty.expiredEventParams;
                            if (bundle4 != null) {
                                bundle.putBundle("expired_event_params", bundle4);
                            }
                            bundle.putLong("creation_timestamp", conditionalUserProperty.creationTimestamp);
                            bundle.putBoolean("active", conditionalUserProperty.active);
                            bundle.putLong("triggered_timestamp", conditionalUserProperty.triggeredTimestamp);
                            // Reached only after every check above has passed; this is the one
                            // place a property leaves the bridge.
                            this.sdk.a.zzl(bundle);
                        }
                    }
                }
            }
        }
    }

    @Override
    @KeepForSdk
    public final ArrayList getConditionalUserProperties() {
        ArrayList arrayList = new ArrayList();
        List<Bundle> zzn = this.sdk.a.zzn("frc", "");
        for (Bundle bundle : zzn) {
            ImmutableSet immutableSet = MeasurementFilters.reservedNames;
            Preconditions.h(bundle);
            MeasurementApi.ConditionalUserProperty conditionalUserProperty = new MeasurementApi.ConditionalUserProperty();
            // origin and name are read with a null fallback argument and then passed to
            // Preconditions.h. The remaining reads pass null, l or FALSE as their fallback.
            String str = (String) zzjg.b(bundle, "origin", String.class, null);
            Preconditions.h(str);
            conditionalUserProperty.origin = str;
            String str2 = (String) zzjg.b(bundle, "name", String.class, null);
            Preconditions.h(str2);
            conditionalUserProperty.name = str2;
            conditionalUserProperty.value = zzjg.b(bundle, "value", Object.class, null);
            conditionalUserProperty.triggerEventName = (String) zzjg.b(bundle, "trigger_event_name", String.class, null);
            // One boxed 0 serves as the fallback for all four long fields: triggerTimeout,
            // timeToLive, creationTimestamp and triggeredTimestamp.
            Long l = 0L;
            conditionalUserProperty.triggerTimeout = ((Long) zzjg.b(bundle, "trigger_timeout", Long.class, l)).longValue();
            conditionalUserProperty.timedOutEventName = (String) zzjg.b(bundle, "timed_out_event_name", String.class, null);
            conditionalUserProperty.timedOutEventParams = (Bundle) zzjg.b(bundle, "timed_out_event_params", Bundle.class, null);
            conditionalUserProperty.triggeredEventName = (String) zzjg.b(bundle, "triggered_event_name", String.class, null);
            conditionalUserProperty.triggeredEventParams = (Bundle) zzjg.b(bundle, "triggered_event_params", Bundle.class, null);
            conditionalUserProperty.timeToLive = ((Long) zzjg.b(bundle, "time_to_live", Long.class, l)).longValue();
            conditionalUserProperty.expiredEventName = (String) zzjg.b(bundle, "expired_event_name", String.class, null);
            conditionalUserProperty.expiredEventParams = (Bundle) zzjg.b(bundle, "expired_event_params", Bundle.class, null);
            Boolean bool = Boolean.FALSE;
            conditionalUserProperty.active = ((Boolean) zzjg.b(bundle, "active", Boolean.class, bool)).booleanValue();
            conditionalUserProperty.creationTimestamp = ((Long) zzjg.b(bundle, "creation_timestamp", Long.class, l)).longValue();
            conditionalUserProperty.triggeredTimestamp = ((Long) zzjg.b(bundle, "triggered_timestamp", Long.class, l)).longValue();
            arrayList.add(conditionalUserProperty);
        }
        return arrayList;
    }

    @Override
    @KeepForSdk
    public final void clearConditionalUserProperty(String str) {
        // The name goes to sdk.a.zzm with two null arguments; no filter is applied when clearing.
        this.sdk.a.zzm(str, null, null);
    }

    @Override
    @KeepForSdk
    public final Map<String, Object> getUserProperties(boolean z) {
        // The SDK's map is returned directly, with z passed through and no filtering.
        return this.sdk.a.zzC(null, null, z);
    }

    @Override
    @KeepForSdk
    public final int getMaxUserProperties() {
        // The limit is looked up with the fixed string "frc".
        return this.sdk.a.zzF("frc");
    }
}
