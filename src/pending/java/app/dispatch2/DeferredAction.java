package app.dispatch2;

import com.google.android.gms.ads.internal.util.zzb;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.zact;
import com.google.android.gms.measurement.internal.zzgt;
import com.google.android.gms.measurement.internal.zzib;
import com.google.android.gms.measurement.internal.zzli;
import com.google.android.gms.measurement.internal.zzma;
import com.google.android.gms.measurement.internal.zzpo;
import com.google.android.spw.wp.control.Word;

import java.util.Objects;

import app.lifecycle.JobHandle;
import app.worker.ServiceRunnable;
import lib.android.pdfeditor.viewer.PDFPreviewActivity;

/* 处理 */
public final class DeferredAction implements Runnable {
    public final Object target;
    public final int actionKind;

    public DeferredAction(zzma jobInfoCleaner) {
        actionKind = 5;
        Objects.requireNonNull(jobInfoCleaner);
        target = jobInfoCleaner;
    }

    public DeferredAction(Object object, int actionKind) {
        this.actionKind = actionKind;
        this.target = object;
    }

    @Override
    public final void run() {
        switch (actionKind) {
            case 5:
                zzma state = (zzma) this.target;
                state.e = state.j;
                return;
            case 4:
                zzli client = (zzli) this.target;
                client.E();
                return;
            case 3:
                zzb task = (zzb) this.target;
                Thread thread = Thread.currentThread();
                zzb.zzc(task, thread);
                task.zza();
                return;
            case 2:
                zact connection = (zact) this.target;
                connection.g.b(new ConnectionResult(4));
                return;
            case 1:
                PDFPreviewActivity activity = (PDFPreviewActivity) target;
                activity.isProcessing = false;
                return;
            case 0:
                ((Word) target).n.e(536870922, null);
                return;
            default:
                zzib measurement = (zzib) this.target;
                zzpo utils = measurement.i;
                zzib.i(utils);
                utils.i();
                if (utils.C() == 1) {
                    zzli triggers = measurement.m;
                    zzib.j(triggers);
                    triggers.i();
                    JobHandle handle = triggers.l;
                    if (handle != null) {
                        handle.cancel();
                    }
                    zzib.j(triggers);
                    ServiceRunnable runnable = new ServiceRunnable(triggers, 3);
                    Thread thread2 = new Thread(runnable);
                    thread2.start();
                    return;
                }
                zzgt logger = measurement.f;
                zzib.k(logger);
                logger.i.a("registerTrigger called but app not eligible");
                return;
        }
    }
}
