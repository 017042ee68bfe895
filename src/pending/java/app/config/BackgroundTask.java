/*
 * A Runnable whose run dispatches on kind to one of several unrelated jobs. arg1 and arg2 hold the
 * objects each case needs and are cast back inside that case. Kind 0 saves a DocxFileInfo's recent
 * and favorite state to DocxFileDatabase, inserting a record when none matches its path. Kind 1
 * registers constraint tracking for a work spec. Kinds 2, 3, 4 and 6 forward a billing result,
 * notify a listener set, pass on an Intent, or centre a tab. Kind 7 builds a conditional
 * measurement property from a Bundle. Any other kind fills an AtomicReference and wakes a waiting
 * thread. Callers must pair each kind with matching argument types, or run throws
 * ClassCastException.
 */
package app.config;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.ScrollingTabContainerView;
import androidx.work.impl.H_2;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.measurement.internal.zzah;
import com.google.android.gms.measurement.internal.zzbg;
import com.google.android.gms.measurement.internal.zzfx;
import com.google.android.gms.measurement.internal.zzgt;
import com.google.android.gms.measurement.internal.zzib;
import com.google.android.gms.measurement.internal.zzli;
import com.google.android.gms.measurement.internal.zzpk;
import com.google.android.gms.measurement.internal.zzpo;
import com.google.android.play.core.assetpacks.E_2;
import com.google.android.play.core.assetpacks.L;
import com.google.android.play.core.assetpacks.w0_2;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import kotlinx.coroutines.j0_2;

import lib.android.pdfeditor.ReaderViewBackUp;

import app.viewer.util.ValueOperation;

import word.office.pelrevik.document.docx.reader.data.DocxFileInfo;

import app.database.DocxFileDatabase;

import listeners.Listener;

import debug.DebugLogger;

import model.SourceRect;

import registry.ListenerSet;

import strings.StringDecoder;

import worker.WorkerContext;

public final class BackgroundTask implements Runnable {

    /**
     * The two zzli constructors set this to 7 or 8. The other two constructors take it from the
     * caller.
     */
    public final int kind;
    public final Object arg1;
    public final Object arg2;

    public BackgroundTask(zzli frontend, Bundle bundle) {
        super();
        this.kind = 7;
        Objects.requireNonNull(frontend);
        this.arg2 = frontend;
        this.arg1 = bundle;
    }

    /**
     * The object order is swapped compared with the three-argument constructor: the first object
     * becomes arg2 and the third becomes arg1.
     */
    public BackgroundTask(Object second, int type, Object first, boolean flag) {
        super();
        kind = type;
        arg1 = first;
        arg2 = second;
    }

    public BackgroundTask(zzli frontend, AtomicReference reference) {
        super();
        // Kind 8 has no case of its own, so run reaches the default branch, which expects arg1 to
        // be this AtomicReference.
        this.kind = 8;
        this.arg1 = reference;
        Objects.requireNonNull(frontend);
        this.arg2 = frontend;
    }

    public BackgroundTask(int type, Object first, Object second) {
        super();
        kind = type;
        arg1 = first;
        arg2 = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                DocxFileInfo docxFileInfo = (DocxFileInfo) this.arg1;
                // An id of -1 marks an item with no known row. It is first matched by path, so an
                // existing row is reused instead of a second one being inserted.
                if (docxFileInfo.getId() == -1) {
                    DocxFileInfo existingRecord = null;
                    // A null or empty path skips the lookup and goes straight to insert.
                    if (!TextUtils.isEmpty(docxFileInfo.getFilePath())) {
                        existingRecord = DocxFileDatabase.getInstance().getFileInfoByPath((Context) arg2, docxFileInfo.getFilePath());
                    }
                    if (existingRecord != null) {
                        // Copies the stored id onto the item so that the update targets that row.
                        docxFileInfo.setId(existingRecord.getId());
                        DocxFileDatabase.getInstance().updateRecentAndFavorite((Context) arg2, docxFileInfo);
                        StringDecoder.decode("VTlzN2c-Cj52Pk4-RD53dTdkL3QSRChGXGwORgVyPmUGZS90FnJyYT5vAmkOZXc-JXkeYQNoSmZZYQxzPQ==", "5kjl8WO6");
                        StringDecoder.decode("Zz4HaQE9", "AcMObcEX");
                        existingRecord.getId();
                        DebugLogger.log();
                    } else {
                        DocxFileDatabase.getInstance().insertFileInfo((Context) arg2, docxFileInfo);
                        StringDecoder.decode("aTkLN1s-Dj52PlI-cT52aTA9", "RbvtbVpg");
                        StringDecoder.decode("Rj5yaR1SBmMHbgw9", "9DxLncKI");
                        docxFileInfo.isRecent();
                        StringDecoder.decode("fD5rPiZzImEUbwppTWU9", "k7BUOdrY");
                        docxFileInfo.isFavorite();
                        DebugLogger.log();
                    }
                } else {
                    // An item that already has an id is updated directly, with no check that the
                    // row exists.
                    DocxFileDatabase.getInstance().updateRecentAndFavorite((Context) arg2, docxFileInfo);
                    StringDecoder.decode("aTkLN1s-Dj52PlI-cT52ZjhhMnM9", "oERvXcle");
                    StringDecoder.decode("Bz5xaQRSMmMHbgw9", "8F9OwWx3");
                    docxFileInfo.isRecent();
                    StringDecoder.decode("Tz5RPhhzCWEUbwppTWU9", "HmqoqOpk");
                    docxFileInfo.isFavorite();
                    DebugLogger.log();
                }
                return;
            case 1:
                androidx.work.impl.n_2 processor = ((WorkerContext) this.arg2).workManager.f;
                String id = (String) this.arg1;
                Object processorLock = processor.k;
                SourceRect workSpec = null;
                // The work spec is read while holding processorLock. Everything after this block
                // works on it outside that lock.
                synchronized (processorLock) {
                    H_2 workSpecWorker = processor.c(id);
                    if (workSpecWorker != null) {
                        workSpec = workSpecWorker.a;
                    }
                }
                if (workSpec != null) {
                    // Only specs with constraints are tracked. Each one is put into both
                    // workSpecById and trackedJobs under the same ValueOperation.toRect key, while
                    // holding WorkerContext.lock, so the two maps change together.
                    if (workSpec.hasConstraints()) {
                        synchronized (((WorkerContext) this.arg2).lock) {
                            WorkerContext workerContext = (WorkerContext) this.arg2;
                            workerContext.workSpecById.put(ValueOperation.toRect(workSpec), workSpec);
                            WorkerContext trackingContext = (WorkerContext) this.arg2;
                            j0_2 job = androidx.work.impl.constraints.f_2.a(trackingContext.constraintsTracker, workSpec, trackingContext.taskExecutor.a(), (WorkerContext) this.arg2);
                            ((WorkerContext) this.arg2).trackedJobs.put(ValueOperation.toRect(workSpec), job);
                        }
                    }
                }
                return;
            case 2:
                com.android.billingclient.api.b_2 billingClient = (com.android.billingclient.api.b_2) arg1;
                com.android.billingclient.api.e_2 result = (com.android.billingclient.api.e_2) this.arg2;
                // If no listener is set, the result is dropped and only a message is logged.
                if (billingClient.d.b != null) {
                    billingClient.d.b.e(result, null);
                } else {
                    zzb.zzk("BillingClient", "No valid listener is set in BroadcastManager");
                }
                return;
            case 3:
                ListenerSet listenerSet = (E_2) arg1;
                L response = (L) arg2;
                synchronized (listenerSet) {

                    // Iterates a copy of the listener set, so a listener that adds or removes
                    // listeners during onUpdate does not break the loop. The whole pass holds the
                    // set's monitor.
                    for (Iterator listenerIterator = new HashSet(listenerSet.listeners).iterator(); listenerIterator.hasNext(); ) {
                        Listener listener = (Listener) listenerIterator.next();
                        listener.onUpdate(response);
                    }
                }
                return;
            case 4:
                ((w0_2) arg1).b.b((Intent) arg2);
                return;
            case 5:
                ReaderViewBackUp readerView = (ReaderViewBackUp) arg2;
                readerView.getClass();
                return;
            case 6:
                View selectedTab = (View) arg1;
                ScrollingTabContainerView tabContainerView = (ScrollingTabContainerView) arg2;
                // Scrolls so that the tab is centred. For example, tab left 500, tab width 100 and
                // container width 300 give 500 - (300 - 100) / 2 = 400.
                tabContainerView.smoothScrollTo(selectedTab.getLeft() - ((tabContainerView.getWidth() - selectedTab.getWidth()) / 2), 0);
                tabContainerView.a = null;
                return;
            case 7:
                zzli frontend = (zzli) arg2;
                frontend.i();
                frontend.j();
                Bundle bundle = (Bundle) this.arg1;
                String name = bundle.getString("name");
                String origin = bundle.getString("origin");
                Preconditions.e(name);
                Preconditions.e(origin);
                Preconditions.h(bundle.get("value"));
                zzib measurement = (zzib) frontend.a;
                // When app measurement is disabled, the bundle is ignored and only a message is
                // logged.
                if (!measurement.e()) {
                    zzgt log = measurement.f;
                    zzib.k(log);
                    log.n.a("Conditional property not set since app measurement is disabled");
                } else {
                    zzpk property = new zzpk(bundle.getLong("triggered_timestamp"), bundle.get("value"), name, origin);
                    zzbg triggeredEvent;
                    zzbg timedOutEvent;
                    zzbg expiredEvent;
                    // If any of the three event builds throws IllegalArgumentException, the whole
                    // property is abandoned and nothing is stored.
                    try {
                        zzpo utils = measurement.i;
                        zzib.i(utils);
                        bundle.getString("app_id");
                        triggeredEvent = utils.J(bundle.getString("triggered_event_name"), bundle.getBundle("triggered_event_params"),
                                origin, 0L, true);
                        zzib.i(utils);
                        bundle.getString("app_id");
                        timedOutEvent = utils.J(bundle.getString("timed_out_event_name"), bundle.getBundle("timed_out_event_params"),
                                origin, 0L, true);
                        bundle.getString("app_id");
                        expiredEvent = utils.J(bundle.getString("expired_event_name"), bundle.getBundle("expired_event_params"),
                                origin, 0L, true);
                    } catch (IllegalArgumentException ex) {
                        return;
                    }
                    // Missing long values in the bundle read as 0, and missing strings read as
                    // null.
                    zzah conditionalProperty = new zzah(bundle.getString("app_id"), origin, property, bundle.getLong("creation_timestamp"),
                            false, bundle.getString("trigger_event_name"), timedOutEvent, bundle.getLong("trigger_timeout"), triggeredEvent,
                            bundle.getLong("time_to_live"), expiredEvent);
                    measurement.n().B(conditionalProperty);
                }
                return;
            default:
                // Any kind without a case, including the 8 set by the AtomicReference constructor,
                // lands here.
                AtomicReference atomicReference = (AtomicReference) arg1;
                synchronized (atomicReference) {
                    try {
                        atomicReference.set(((zzib) ((zzli) this.arg2).a).d.r(((zzib) ((zzli) this.arg2).a).p().o(), zzfx.e0));
                    } finally {
                        ((AtomicReference) this.arg1).notify();
                    }
                    return;
                }
        }
    }
}
