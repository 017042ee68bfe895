/*
 * A single Runnable type carries several deferred jobs: kind picks a branch in run, which casts
 * target and payload to the types that branch expects. Kind 0 runs a TaskRunner request and then
 * shuts down the runner's executor. Kinds 2–5 and the default branch call into measurement
 * objects. The typed constructors fix kind to 3, 4 or 6 and reject a null target; the generic
 * constructors take any kind.
 */
package app.events;

import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.SparseArray;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.internal.zzah;
import com.google.android.gms.measurement.internal.zzbg;
import com.google.android.gms.measurement.internal.zzga;
import com.google.android.gms.measurement.internal.zzgt;
import com.google.android.gms.measurement.internal.zzib;
import com.google.android.gms.measurement.internal.zzjc;
import com.google.android.gms.measurement.internal.zzli;
import com.google.android.gms.measurement.internal.zzlt;
import com.google.android.gms.measurement.internal.zznk;
import com.google.android.gms.measurement.internal.zzog;
import com.google.android.gms.measurement.internal.zzpf;
import com.google.android.gms.measurement.internal.zzpk;
import com.google.android.gms.measurement.internal.zzpo;
import com.google.android.gms.measurement.internal.zzr;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

import lib.android.pdfeditor.ReaderViewBackUp;

import net.lingala.zip4j.exception.ZipException;

import app.config.ConfigStore;

public final class EventTask implements Runnable {

    public final int kind;

    public final Object target;
    public final Object payload;

    public EventTask(int kind, Object target, Object payload) {

        this.kind = kind;

        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {

        // A target or payload that does not match the branch's expected type fails here with a
        // ClassCastException.
        switch (kind) {

            case 0: {

                TaskRunner _this = (TaskRunner)target;

                ExecutorService executor = _this.executorService;

                try {

                    // The request is run with the runner's own monitor.
                    _this.performTask((TaskRunner.TaskRequest)payload, _this.monitor);

                } catch (ZipException exception) {

                } finally {

                    // The shutdown sits in finally, so the runner's executor is shut down even
                    // when performTask throws.
                    executor.shutdown();
                }

                return;
            }

            case 1: {

                ReaderViewBackUp _this = (ReaderViewBackUp)target;

                // The only effect is a NullPointerException when target is null.
                _this.getClass();

                return;
            }

            case 2: {

                // Here the payload is the zzjc and the target is the zzr passed to k0, which is
                // the reverse of the other branches.
                zzjc zzjc = (zzjc)payload;
                zzpf zzpf = zzjc.a;
                zzpf.z();

                zzpf.k0((zzr)target);

                return;
            }

            case 3: {

                zzli _this = (zzli)target;
                _this.i();
                _this.j();

                Bundle bundle = (Bundle)payload;

                // The conditional property name comes from the bundle's "name" key and is checked
                // by Preconditions.e before anything else.
                String string = bundle.getString("name");
                Preconditions.e(string);

                zzib zzib = (zzib)_this.a;
                // The record is built only when zzib.e() is true; otherwise a message is logged
                // and nothing is sent.
                if (zzib.e()) {
                    zzpk zzpk = new zzpk(0L, null, string, "");
                    zzbg zzbg;
                    try {
                        zzpo zzpo = zzib.i;
                        zzib.i(zzpo);
                        bundle.getString("app_id");

                        // If this call throws IllegalArgumentException, the task ends without
                        // building or sending the record.
                        zzbg = zzpo.J(bundle.getString("expired_event_name"), bundle.getBundle("expired_event_params"), "", bundle.getLong("creation_timestamp"), true);
                    } catch (IllegalArgumentException unused) {
                        return;
                    }
                    // Every field of the record comes from the bundle, and zzbg is attached to it.
                    zzah zzah = new zzah(bundle.getString("app_id"), "",  zzpk, bundle.getLong("creation_timestamp"), bundle.getBoolean("active"), bundle.getString("trigger_event_name"), null, bundle.getLong("trigger_timeout"), null, bundle.getLong("time_to_live"), zzbg);

                    zzib.n().B(zzah);
                } else {
                    zzgt zzgt = zzib.f;
                    zzib.k(zzgt);
                    zzgt.n.a("Conditional property not cleared since app measurement is disabled");
                }

                return;
            }

            case 4: {

                zzli _this = (zzli)target;
                // The Boolean payload may be null; it is passed together with a fixed true.
                _this.y((java.lang.Boolean)payload, true);

                return;
            }

            case 5: {

                zzli _this = (zzli)payload;
                _this.i();

                // Below API 30 this branch only calls i().
                if (Build.VERSION.SDK_INT >= 30) {

                    ConfigStore configStore = ((zzib)_this.a).e;
                    zzib.i(configStore);
                    SparseArray sparseArray = configStore.getStoredTimestamps();

                    for (zzog zzog : (List<zzog>)target) {

                        // A zzog is queued when its c key has no stored timestamp or the stored
                        // one is older; with 100 stored and b = 150 it is added, but with 200
                        // stored it is skipped.
                        if (!sparseArray.contains(zzog.c) || ((java.lang.Long)sparseArray.get(zzog.c)).longValue() < zzog.b) {

                            _this.F().add(zzog);
                        }
                    }

                    // G runs once, after every zzog has been checked.
                    _this.G();
                }

                return;
            }

            default: {

                // The default branch covers kind 6, set by the zznk constructor, and any other
                // kind not listed above.
                zznk _this = (zznk)target;

                zzga zzga = _this.d;

                zzib zzib = (zzib)_this.a;
                if (zzga == null) {

                    zzgt zzgt = zzib.f;
                    zzib.k(zzgt);
                    zzgt.f.a("Failed to send current screen to service");

                } else {
                    try {
                        zzlt zzlt = (zzlt)payload;
                        // A null payload still sends an update: null names, the package name and a
                        // timestamp of 0.
                        if (zzlt == null) {
                            zzga.t0(null, null, zzib.a.getPackageName(), 0L);
                        } else {
                            long j = zzlt.c;
                            String str3 = zzlt.a;
                            String str4 = zzlt.b;
                            String str5 = zzib.a.getPackageName();
                            zzga.t0(str3, str4, str5, j);
                        }
                        // v() runs only after t0 returns without a RemoteException.
                        _this.v();
                    } catch (RemoteException exception) {
                        zzgt zzgt2 = zzib.f;
                        zzib.k(zzgt2);
                        zzgt2.f.b(exception, "Failed to send current screen to the service");
                    }
                }

                return;
            }
        }
    }

    /**
     * The order of the arguments differs from the first constructor: payload comes first and kind
     * second.
     */
    public EventTask(Object payload, int kind, Object target, boolean flag) {

        this.kind = kind;

        this.payload = payload;
        this.target = target;
    }

    public EventTask(zzli target, Bundle payload) {

        this.kind = 3;

        this.payload = payload;
        // requireNonNull makes a null target fail at construction rather than when run is called;
        // the payload is not checked.
        this.target = Objects.requireNonNull(target);
    }

    public EventTask(zzli target, Boolean payload) {

        this.kind = 4;

        this.payload = payload;
        this.target = Objects.requireNonNull(target);
    }

    public EventTask(zznk target, zzlt payload) {

        this.kind = 6;

        this.payload = payload;
        this.target = Objects.requireNonNull(target);
    }
}
