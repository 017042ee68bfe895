/*
 * A Runnable that dispatches on kind to one of five jobs, with arg1 and arg2 cast to different
 * types in each case. Kind 0 saves a whole DocxFileInfo through DocxFileDatabase.updateFileInfo.
 * An item without an id is first matched by path, so an existing row is reused. Kind 1 calls C on
 * arg2 with arg1 and Unit.INSTANCE. Kind 2 sets an event interceptor on the measurement frontend.
 * Kind 3 reports app backgrounding to the measurement service, logging on failure. Any other kind
 * passes JobParameters to the object held by a zzns.
 */
package app.config;

import android.app.job.JobParameters;
import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.measurement.internal.zzga;
import com.google.android.gms.measurement.internal.zzgt;
import com.google.android.gms.measurement.internal.zzib;
import com.google.android.gms.measurement.internal.zzjo;
import com.google.android.gms.measurement.internal.zzli;
import com.google.android.gms.measurement.internal.zznk;
import com.google.android.gms.measurement.internal.zzno;
import com.google.android.gms.measurement.internal.zzns;
import com.google.android.gms.measurement.internal.zzr;

import kotlinx.coroutines.c0_2;

import analytics.EventInterceptorWrapper;

import kotlin.Unit;

import app.database.DocxFileDatabase;

import debug.DebugLogger;

import strings.StringDecoder;

import word.office.pelrevik.document.docx.reader.data.DocxFileInfo;

public final class FileRecordTask implements Runnable {
    public final int kind;
    public final Object arg1;
    public final Object arg2;

    /**
     * The object order is swapped compared with the three-argument constructor: the first object
     * becomes arg2.
     */
    public FileRecordTask(Object second, int type, Object first, boolean flag) {
        super();
        kind = type;
        arg1 = first;
        arg2 = second;
    }

    public FileRecordTask(int type, Object first, Object second) {
        super();
        kind = type;
        arg1 = first;
        arg2 = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                DocxFileInfo docxFileInfo = (DocxFileInfo) arg1;
                // An id of -1 means the item has no known row. Looking it up by path keeps a
                // stored file from getting a second row.
                if (docxFileInfo.getId() == -1) {
                    DocxFileInfo existingRecord = null;
                    // A null or empty path skips the lookup, so the item is inserted.
                    if (!TextUtils.isEmpty(docxFileInfo.getFilePath())) {
                        existingRecord = DocxFileDatabase.getInstance().getFileInfoByPath((Context) arg2, docxFileInfo.getFilePath());
                    }
                    if (existingRecord != null) {
                        docxFileInfo.setId(existingRecord.getId());
                        // Updates the whole record through updateFileInfo, whereas BackgroundTask
                        // kind 0 calls updateRecentAndFavorite.
                        DocxFileDatabase.getInstance().updateFileInfo((Context) arg2, docxFileInfo);
                        StringDecoder.decode("dzl5N3M-CT5cPkY-Bz56dUBkI3Q1RANGE2wxRgFyZ2UpYSZlcz5VeTJhDGgZZihhV3M9", "v8GKM71E");
                        StringDecoder.decode("Wz5_aT09", "hXEcSgpF");
                        existingRecord.getId();
                        DebugLogger.log();
                    } else {
                        DocxFileDatabase.getInstance().insertFileInfo((Context) arg2, docxFileInfo);
                        StringDecoder.decode("ZTkLN3M-Rj5cPkY-Bz56aVQ9", "jcU9MxHD");
                        StringDecoder.decode("Wz5_aSpSUWMtbgQ9", "9MOya6VF");
                        docxFileInfo.isRecent();
                        StringDecoder.decode("Zz4HPgxzdmE-bx5pO2U9", "jhtr34ZY");
                        docxFileInfo.isFavorite();
                        DebugLogger.log();
                    }
                } else {
                    // An item that already has an id is updated directly, with no check that the
                    // row exists.
                    DocxFileDatabase.getInstance().updateFileInfo((Context) arg2, docxFileInfo);
                    StringDecoder.decode("VTlzN2c-Cj52Pk4-RD53ZithKXM9", "KSSjuKZ7");
                    StringDecoder.decode("Sz5raQBSXGMHbgw9", "4RuUs9l1");
                    docxFileInfo.isRecent();
                    StringDecoder.decode("Zz4HPgxzdmE-bx5pO2U9", "nn3yMerZ");
                    docxFileInfo.isFavorite();
                    DebugLogger.log();
                }
                return;
            case 1:
                ((kotlinx.coroutines.j_2)this.arg2).C((c0_2) arg1, Unit.INSTANCE);
                return;
            case 2:
                zzli frontend = ((AppMeasurementDynamiteService) this.arg2).a.m;
                zzib.j(frontend);
                EventInterceptorWrapper interceptor = (EventInterceptorWrapper) this.arg1;
                frontend.i();
                frontend.j();
                zzjo currentInterceptor = frontend.d;
                // The check runs only when a different interceptor is given, with
                // currentInterceptor == null as its condition. Passing the same instance again
                // goes straight to the assignment.
                if (interceptor != currentInterceptor) {
                    Preconditions.j("EventInterceptor already set.", currentInterceptor == null);
                }
                frontend.d = interceptor;
                return;
            case 3:
                zznk serviceHelper = (zznk) this.arg2;
                zzga service = serviceHelper.d;
                zzib measurement = (zzib) serviceHelper.a;
                // When service is null, nothing is sent and only a message is logged.
                if (service == null) {
                    zzgt log = measurement.f;
                    zzib.k(log);
                    log.i.a("Failed to send app backgrounded");
                } else {
                    try {
                        if (false) {
                            throw new RemoteException();
                        }
                        service.C0((zzr) arg1);
                        // v runs only after C0 returns without throwing.
                        serviceHelper.v();
                    } catch (RemoteException ex) {
                        // A RemoteException is logged together with the exception and is not
                        // rethrown, so run returns normally.
                        zzgt log = measurement.f;
                        zzib.k(log);
                        log.f.b(ex, "Failed to send app backgrounded to the service");
                    }
                }
                return;
            default:
                ((zzno) ((zzns) this.arg1).a).b((JobParameters) this.arg2);
                return;
        }
    }
}
