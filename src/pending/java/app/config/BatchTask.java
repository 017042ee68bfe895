/*
 * Runs one of three jobs on a worker thread, chosen by which constructor built the task: kind 0
 * deletes a batch of documents from disk, the database and the host's in-memory lists; kind 1
 * collects queued upload batches for an app, skips those still in backoff, and hands them to a
 * remote callback; any other kind builds an event from a name and Bundle and passes it on for an
 * app id. The four Object fields are shared slots whose real types depend on kind, so run() casts
 * each one according to the branch it takes.
 */
package app.config;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.measurement.zzhz;
import com.google.android.gms.internal.measurement.zzib;
import com.google.android.gms.internal.measurement.zzic;
import com.google.android.gms.internal.measurement.zzmq;
import com.google.android.gms.measurement.internal.zzbg;
import com.google.android.gms.measurement.internal.zzfx;
import com.google.android.gms.measurement.internal.zzgg;
import com.google.android.gms.measurement.internal.zzgt;
import com.google.android.gms.measurement.internal.zzjc;
import com.google.android.gms.measurement.internal.zzol;
import com.google.android.gms.measurement.internal.zzon;
import com.google.android.gms.measurement.internal.zzop;
import com.google.android.gms.measurement.internal.zzpf;
import com.google.android.gms.measurement.internal.zzpi;
import com.google.android.gms.measurement.internal.zzpj;
import com.google.android.gms.measurement.internal.zzpo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.analytics.BaseHelper;
import strings.StringDecoder;
import app.database.DocxFileDatabase;
import app.files2.StorageUtils;
import app.listener.FileTaskListener;
import debug.DebugLogger;
import app.util.FileMoveTracker;
import word.office.pelrevik.document.docx.reader.data.DocxFileInfo;

/**
 * 按 kind 执行的任务：0 批量删除文件，1 返回待上传的统计批次，其余记录统计事件
 */
public final class BatchTask implements Runnable {
    /**
     * Set only by the constructors (2, 0 or 1) and read once in run() to pick the branch; the
     * casts in each branch assume the matching constructor filled the other fields.
     */
    public final int kind;
    /**
     * Holds the file list for kind 0, the zzjc task for kind 1, and the app id string for kind 2.
     */
    public final Object task;
    public final Object context;
    public final Object listener;
    public final Object cache;

    /**
     * Builds a kind 2 task, handled by the default branch; requireNonNull throws before cache is
     * set if helper is null.
     */
    public BatchTask(BaseHelper helper, String appId, String name, Bundle params) {
        this.kind = 2;
        this.task = appId;
        this.context = name;
        this.listener = params;
        Objects.requireNonNull(helper);
        this.cache = helper;
    }

    /**
     * Builds a kind 0 task; cache keeps the host whose fileList, allFiles, favoriteList and
     * hiddenPaths the deletion updates.
     */
    public BatchTask(FileListManager host, ArrayList<DocxFileInfo> files, Context context, FileTaskListener listener) {
        this.kind = 0;
        this.cache = host;
        this.task = files;
        this.context = context;
        this.listener = listener;
    }

    /**
     * Builds a kind 1 task; the app id goes in context, the options in listener and the callback
     * in cache.
     */
    public BatchTask(zzjc task, String appId, zzon options, zzgg callback) {
        this.kind = 1;
        this.task = task;
        this.context = appId;
        this.listener = options;
        this.cache = callback;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0: {
                var host = (FileListManager) this.cache;
                // Iterates over a copy, so removing items from the host lists below cannot disturb
                // the loop even if the caller passed one of those lists.
                var batch = new ArrayList<>((ArrayList<DocxFileInfo>) this.task);
                var removed = new ArrayList<String>();
                for (var info : batch) {
                    if (info == null) continue;
                    var path = info.getFilePath();
                    var file = new File(path);
                    if (file.exists()) {
                        // When plain File.delete fails, it retries through the storage document
                        // for the file; a SecurityException there is swallowed, and the path is
                        // still recorded below whatever the outcome.
                        if (!file.delete()) {
                            var df = StorageUtils.findDocumentFile((Context) this.context, file);
                            if (df != null) try { df.delete(); } catch (SecurityException ignored) {}
                        }
                        String tag = StringDecoder.decode("", "");
                        StringDecoder.decode("", "");
                        DebugLogger.warn(tag);
                        removed.add(file.getAbsolutePath());
                        // Paths are lower-cased, so later lookups in hiddenPaths must lower-case
                        // too.
                        if (!TextUtils.isEmpty(file.getAbsolutePath())) host.hiddenPaths.add(file.getAbsolutePath().toLowerCase());
                    }

                    // Runs whether or not the file existed on disk, so a missing file still loses
                    // its database record and list entries.
                    DocxFileDatabase.getInstance().deleteFileInfo((Context) this.context, info);
                    try { host.fileList.remove(info); host.allFiles.remove(info); host.favoriteList.remove(info); } catch (Exception e) { e.printStackTrace(); }
                    ((FileTaskListener) this.listener).onFileReady(info);
                }
                ((FileTaskListener) this.listener).onStart();
                // Reports all recorded paths in one call after the loop; the array is empty if no
                // file existed.
                FileMoveTracker.track((Context) this.context, removed.toArray(new String[removed.size()]));
                return;
            }
            case 1: {
                var callback = (zzgg) this.cache;
                zzpf service = ((zzjc) this.task).a;
                service.z();
                service.b().i();
                service.j0();
                var queue = service.c;
                zzpf.R(queue);
                // The value is read as an Integer and used as the cap on how many pending items
                // are fetched for this app id.
                int limit = (Integer) zzfx.B.a(null);
                var options = (zzon) this.listener;
                var appId = (String) this.context;
                List<zzpi> pending = queue.n(appId, options, limit);
                var batches = new ArrayList<zzol>();
                for (zzpi item : pending) {
                    long rowId = item.a;
                    // An item whose destination fails this check is logged as "in backoff" and
                    // left out of the response.
                    if (!service.r(appId, item.c)) {
                        zzgt logger = service.a();
                        logger.n.d(appId, "[sgtm] batch skipped due to destination in backoff. appId, rowId, url", rowId, item.c);
                        continue;
                    }
                    // Items with a retry count of 0 skip the whole backoff block and go straight
                    // to building a batch.
                    int retryCount = item.i;
                    // 重试中的批次在退避时间到达前跳过
                    retryCheck:
                    if (retryCount > 0) {
                        int maxRetries = (Integer) zzfx.z.a(null);
                        long lastUploadMillis = item.h;
                        // If the retry count is above the configured maximum, this test fails and
                        // the item is always skipped by the log-and-continue below.
                        if (retryCount <= maxRetries) {
                            long baseDelay = (Long) zzfx.x.a(null);
                            // Exponential backoff with a ceiling: with a base of 1000 ms and
                            // retryCount 3, the delay is 1000 × 4 = 4000 ms, unless the cap from
                            // zzfx.y is smaller.
                            long delay = Math.min(baseDelay * (1L << (retryCount - 1)), (Long) zzfx.y.a(null));
                            // Once enough time has passed since lastUploadMillis, the break leaves
                            // the labelled block and the item is built; otherwise control falls
                            // through to the skip below.
                            if (service.d().currentTimeMillis() >= delay + lastUploadMillis) {
                                break retryCheck;
                            }
                        }
                        zzgt logger = service.a();
                        logger.n.d(appId, "[sgtm] batch skipped waiting for next retry. appId, rowId, lastUploadMillis", rowId, lastUploadMillis);
                        continue;
                    }
                    // Entries from item.d are copied into a Bundle, and each key and value is cast
                    // to String, so any other type there throws ClassCastException.
                    var bundle = new Bundle();
                    for (Object element : item.d.entrySet()) {
                        Map.Entry entry = (Map.Entry) element;
                        bundle.putString((String) entry.getKey(), (String) entry.getValue());
                    }
                    var uploadBatch = new zzol(item.a, item.b.zzcc(), item.c, bundle, item.e.zza(), item.g, "");
                    try {
                        // Re-parses the stored bytes so that each nested entry can be given the
                        // current time before the batch is serialized again into uploadBatch.b.
                        var batchBuilder = (zzhz) zzpj.Q(zzib.zzh(), uploadBatch.b);
                        for (int i = 0; i < batchBuilder.zzb(); i++) {
                            var bundleBuilder = (zzic) batchBuilder.zzc(i).zzcl();
                            bundleBuilder.zzs(service.d().currentTimeMillis());
                            batchBuilder.zzd(i, bundleBuilder);
                        }
                        uploadBatch.b = ((zzib) batchBuilder.zzbc()).zzcc();
                        // Level 2 is Log.VERBOSE; the extra readable form in field g is only
                        // produced when verbose logging is on for the service's tag.
                        if (Log.isLoggable(service.a().s(), 2)) {
                            zzpj protoUtils = service.g;
                            zzpf.R(protoUtils);
                            uploadBatch.g = protoUtils.G((zzib) batchBuilder.zzbc());
                        }
                    } catch (zzmq parseError) {
                        // A batch whose stored bytes fail to parse is logged and dropped; the
                        // other items still go out.
                        service.a().i.b(appId, "Failed to parse queued batch. appId");
                        continue;
                    }
                    batches.add(uploadBatch);
                }
                // Sent even when every item was skipped, in which case the callback gets an empty
                // list.
                var response = new zzop(batches);
                try {
                    // A RemoteException from the callback is logged and not rethrown, and the
                    // count message is only logged after the call returns normally.
                    callback.F0(response);
                    service.a().n.c(appId, "[sgtm] Sending queued upload batches to client. appId, count", response.a.size());
                } catch (RemoteException e) {
                    service.a().f.c(appId, "[sgtm] Failed to return upload batches for app", e);
                }
                return;
            }
            default: {
                // The helper's delegate must be a zzpf, or the cast throws.
                var service = (zzpf) ((BaseHelper) this.cache).delegate;
                zzpo eventUtils = service.i0();
                long now = service.d().currentTimeMillis();
                // The event is created with origin "auto" and the current time, from the name and
                // params the constructor received, then passed with the app id from task.
                zzbg event = eventUtils.J((String) this.context, (Bundle) this.listener, "auto", now, false);
                Preconditions.h(event);
                service.g(event, (String) this.task);
                return;
            }
        }
    }
}
