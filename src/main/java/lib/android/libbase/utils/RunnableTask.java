/*
 * Runnable that performs one of four actions chosen by taskType, which is fixed at construction:
 * show a Toast, run the step on a zzli, clear a field on a zzma, or start a service through a
 * zzne's client. The typed constructors fix the type and reject a null target. The generic
 * constructor relies on the caller pairing target and type, because run casts target without
 * checks.
 */
package lib.android.libbase.utils;

import android.content.ComponentName;
import android.widget.Toast;

import measurement.MeasurementInternals.zzgt;
import measurement.MeasurementInternals.zzhd;
import measurement.MeasurementInternals.zzib;
import measurement.MeasurementInternals.zzli;
import measurement.MeasurementInternals.zzma;
import measurement.MeasurementInternals.zzne;
import measurement.MeasurementInternals.zznk;

import java.util.Objects;

import common.DeepLinkPrefs;
import common.NameTextWatcher;

public final class RunnableTask implements Runnable {

    /**
     * 0 means Toast, 1 zzli, 2 zzma, and any other value zzne; a mismatched target throws
     * ClassCastException in run.
     */
    public final int taskType;
    public final Object target;

    public RunnableTask(Object target, int taskType) {
        this.taskType = taskType;
        this.target = target;
    }

    public RunnableTask(zzma measurementTarget) {
        taskType = 2;
        Objects.requireNonNull(measurementTarget);
        target = measurementTarget;
    }

    public RunnableTask(zzne serviceTarget) {
        taskType = 3;
        this.target = Objects.requireNonNull(serviceTarget);
    }

    @Override
    public void run() {
        switch (taskType) {
            // ToastUtils.showToastAtOffset posts type 0 so the toast is shown on the handler's
            // thread.
            case 0:
                ((Toast) target).show();
                break;
            case 1: {
                zzli deepLinkTask = (zzli) target;
                deepLinkTask.i();
                zzib host = (zzib) deepLinkTask.a;
                DeepLinkPrefs prefs = host.e;
                zzib.i(prefs);
                if (prefs.t.a()) {
                    zzgt logger = host.f;
                    zzib.k(logger);
                    logger.m.a("Deferred Deep Link already retrieved. Not fetching again.");
                } else {
                    DeepLinkPrefs retryPrefs = host.e;
                    zzib.i(retryPrefs);
                    zzhd retryCounter = retryPrefs.u;
                    // The count is read before the increment: stored values 0 to 4 become 1 to 5
                    // and take the else branch, while a stored 5 becomes 6, logs the permanent
                    // failure and calls b(true) on retryPrefs.t, the same object tested by the
                    // first branch.
                    long retries = retryCounter.a();
                    retryCounter.b(1 + retries);
                    if (retries >= 5) {
                        zzgt logger = host.f;
                        zzib.k(logger);
                        logger.i.a("Permanently failed to retrieve Deferred Deep Link. Reached maximum retries.");
                        retryPrefs.t.b(true);
                    } else {
                        // Created once and reused by later runs of this task.
                        if (deepLinkTask.t == null) {
                            deepLinkTask.t = new NameTextWatcher(deepLinkTask, host, 1);
                        }
                        deepLinkTask.t.b(0L);
                    }
                }
                break;
            }
            case 2:
                ((zzma) target).j = null;
                break;
            // Every taskType other than 0, 1 and 2 lands here, not only 3.
            default:
                zznk serviceClient = ((zzne) target).c;
                // The component targets the AppMeasurementService class by its fixed name.
                serviceClient.t(new ComponentName(((zzib) serviceClient.a).a, "com.google.android.gms.measurement.AppMeasurementService"));
                break;
        }
    }
}
