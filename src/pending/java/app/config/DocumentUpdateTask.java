/*
 * Runs one of four jobs chosen by kind: it updates or adds a document in the host's file list and
 * re-sorts it, forwards a Bundle to a warm-up callback, passes a measurement property to one of
 * two service calls depending on whether it holds a value, or sends app-launch data over a remote
 * connection. owner and value are cast to the types each branch expects, so the caller must pair
 * kind with matching objects.
 */
package app.config;

import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.internal.zzah;
import com.google.android.gms.measurement.internal.zzal;
import com.google.android.gms.measurement.internal.zzfw;
import com.google.android.gms.measurement.internal.zzfx;
import com.google.android.gms.measurement.internal.zzga;
import com.google.android.gms.measurement.internal.zzgt;
import com.google.android.gms.measurement.internal.zzib;
import com.google.android.gms.measurement.internal.zzjc;
import com.google.android.gms.measurement.internal.zznk;
import com.google.android.gms.measurement.internal.zzpf;
import com.google.android.gms.measurement.internal.zzr;

import java.util.List;

import app.browser.ExtraHost;
import strings.StringDecoder;
import app.executor2.TaskExecutor;
import debug.DebugLogger;
import word.office.pelrevik.document.docx.reader.data.DocxFileInfo;

/**
 * 按 kind 执行的任务：0 更新文件列表中的文档并重新排序，1 转发预热完成回调，
 * 2 处理条件用户属性，其余发送应用启动数据
 */
public final class DocumentUpdateTask implements Runnable {
    /**
     * 0, 1 and 2 choose the named branches; any other value falls to the app-launch branch.
     */
    public final int kind;
    public final Object owner;
    public final Object value;

    public DocumentUpdateTask(int kind, Object owner, Object value) {
        this.kind = kind;
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0: {
                var host = (FileListManager) this.owner;
                List<DocxFileInfo> list = host.fileList;
                var info = (DocxFileInfo) this.value;
                // A document already in the list gets a fresh modify date and keeps its position;
                // a new one is appended at the end.
                if (list.contains(info)) {
                    int idx = list.indexOf(info);
                    info.setModifyDate(System.currentTimeMillis());
                    String tag = StringDecoder.decode("", "");
                    StringDecoder.decode("", "");
                    info.getFileName();
                    DebugLogger.log(tag);
                    if (idx >= 0) {
                        try {
                            // The slot is only overwritten after re-checking the index bounds and
                            // that the stored entry has the same file path; any exception is
                            // printed and the update is skipped.
                            if (idx < list.size() && TextUtils.equals(list.get(idx).getFilePath(), info.getFilePath()))
                                list.set(idx, info);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else list.add(info);
                // A record task for the document is queued on the executor in both the update and
                // the append case.
                TaskExecutor.getInstance().execute(new FileRecordTask(0, info, host.context));
                // Sorting runs after the insert, so an appended document moves to its place under
                // the current sortType and the index found above no longer holds.
                FileListManager.sortFiles(AppConfig.getInstance(host.context).sortType, list);
                return;
            }

            case 1: {
                var extras = (Bundle) this.value;
                ((ExtraHost) this.owner).callback.onWarmupCompleted(extras);
                return;
            }

            case 2: {
                var task = (zzjc) this.owner;
                task.a.z();
                zzah property = (zzah) this.value;
                // A null result sends the property down the first path and a non-null one down the
                // second; both fetch app info by the property's app id and do nothing if none is
                // found.
                Object current = property.c.d();
                zzpf service = task.a;
                if (current == null) {
                    String appId = property.a;
                    Preconditions.h(appId);
                    zzr appInfo = service.N(appId);
                    if (appInfo != null) {
                        service.X(property, appInfo);
                    }
                } else {
                    String appId = property.a;
                    Preconditions.h(appId);
                    zzr appInfo = service.N(appId);
                    if (appInfo != null) {
                        service.W(property, appInfo);
                    }
                }
                return;
            }

            default: {
                final var connection = (zznk) this.owner;
                zzga remote = connection.d;
                final var measurement = (zzib) connection.a;
                // With no remote connection the launch data is dropped and only a log line is
                // written.
                if (remote == null) {
                    zzgt logger = measurement.f;
                    zzib.k(logger);
                    logger.f.a("Discarding data. Failed to send app launch");
                } else {
                    try {
                        final var appInfo = (zzr) this.value;
                        zzal config = measurement.d;
                        zzfw flag = zzfx.c1;
                        // The zzfx.c1 flag is checked again after the launch call; connection.A
                        // can run once before and once after remote.B0, depending on that flag.
                        if (config.s(null, flag))
                            connection.A(remote, null, appInfo);
                        remote.B0(appInfo);
                        measurement.m().n();
                        measurement.d.s(null, flag);
                        connection.A(remote, null, appInfo);
                        connection.v();
                    } catch (RemoteException e) {
                        // A RemoteException from any of the calls above is logged with the
                        // exception and not rethrown.
                        zzgt logger = measurement.f;
                        zzib.k(logger);
                        logger.f.b(e, "Failed to send app launch to the service");
                    }
                }
                return;
            }
        }
    }
}
