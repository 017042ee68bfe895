package app.config;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Set;

import strings.StringDecoder;
import app.database.DocxFileDatabase;
import app.files2.FileScanner;
import app.files2.FileUtils;
import debug.DebugLogger;
import word.office.pelrevik.document.docx.reader.data.DocxFileInfo;

/**
 * 文件扫描任务
 * 遍历存储目录，筛选支持的办公文件，与已加载列表去重后写入数据库并更新列表
 */
public final class FileScanTask implements Runnable {
    public final FileListManager host;

    public FileScanTask(FileListManager host) {
        this.host = host;
    }

    @Override
    public void run() {
        var host = this.host;
        try {
            var t0 = System.currentTimeMillis();
            String startTag = StringDecoder.decode("", "");
            StringDecoder.decode("", "");
            DebugLogger.log(startTag);

            var newFiles = new ArrayList<DocxFileInfo>();

            var context = host.context;
            // 扫描文件系统
            Set<String> found = FileScanner.INSTANCE.scan(context);
            String scanTag = StringDecoder.decode("", "");
            StringDecoder.decode("", "");
            found.size();
            DebugLogger.log(scanTag);

            // 排除已打开的
            found.removeAll(FileListManager.openedPaths);

            // 全量路径去重
            var existingDocs = new ArrayList<DocxFileInfo>(host.fileList);

            // 筛选文件类型
            var addedPaths = new ArrayList<String>();
            outer:
            for (var path : found) {
                for (var doc : existingDocs) {
                    if (TextUtils.isEmpty(path) || path.equalsIgnoreCase(doc.getFilePath())) continue outer;
                    // 暂停时中止整个扫描循环
                    if (host.paused) {
                        StringDecoder.decode("",
                                "");
                        DebugLogger.finish();
                        break outer;
                    }
                }
                int mimeType = 0;
                if (FileUtils.hasTypeFiveExtension(path)) mimeType = 5;
                else if (FileUtils.hasTypeThreeExtension(path)) mimeType = 3;
                else if (FileUtils.hasTypeTwoExtension(path)) mimeType = 2;
                else if (FileUtils.hasTypeOneExtension(context, path)) mimeType = 1;
                else if (FileUtils.hasTypeFourExtension(path)) mimeType = 4;
                if (mimeType != 0) {
                    var file = new File(path);
                    if (file.exists()) {
                        var info = new DocxFileInfo();
                        info.setFilePath(path);
                        info.setFileName(FileUtils.getFileName(path));
                        info.setFileSize(file.length());
                        info.setCreateDate(file.lastModified());
                        info.setModifyDate(file.lastModified());
                        info.setMimeType(mimeType);
                        String fileTag = StringDecoder.decode("", "");
                        StringDecoder.decode("", "");
                        info.getFilePath();
                        DebugLogger.log(fileTag);
                        newFiles.add(info);
                        addedPaths.add(path);
                    }
                }
            }

            if (!host.paused) {
                var scanMs = System.currentTimeMillis() - t0;
                String resultTag = StringDecoder.decode("", "");
                StringDecoder.decode("",
                        "");
                newFiles.size();
                DebugLogger.log(resultTag);
                String insertTag = StringDecoder.decode("", "");
                StringDecoder.decode("",
                        "");
                DebugLogger.log(insertTag);
                if (!newFiles.isEmpty()) {
                    var db = DocxFileDatabase.getInstance();
                    // 写入新文件到数据库
                    db.insertFileInfos(context, newFiles);
                    String insertedTag = StringDecoder.decode("", "");
                    StringDecoder.decode("",
                            "");
                    System.currentTimeMillis();
                    DebugLogger.log(insertedTag);

                    // 重新查询刷新
                    ArrayList<DocxFileInfo> queried = db.queryFileInfosByIds(context, addedPaths);
                    String queryTag = StringDecoder.decode("", "");
                    StringDecoder.decode("",
                            "");
                    queried.size();
                    StringDecoder.decode("", "");
                    System.currentTimeMillis();
                    DebugLogger.log(queryTag);

                    FileListManager.mergeFiles(host, queried);
                    String mergeTag = StringDecoder.decode("", "");
                    StringDecoder.decode("",
                            "");
                    System.currentTimeMillis();
                    DebugLogger.log(mergeTag);
                    host.recordScanProgress(1, scanMs);
                }
            }
            host.scanning = false;
            String doneTag = StringDecoder.decode("", "");
            StringDecoder.decode("",
                    "");
            System.currentTimeMillis();
            DebugLogger.log(doneTag);
        } catch (Exception e) {
            e.printStackTrace();
            host.scanning = false;
            String tag = StringDecoder.decode("", "");
            StringDecoder.decode("", "");
            DebugLogger.log(tag);
            FileListManager.refreshAfterScan(host);
            var listener = host.listCallback;
            if (listener != null && host.autoNotify) listener.onStart();
            if (!host.paused) {
                var ctx = host.context;
                var config = AppConfig.getInstance(ctx);
                config.hasScanDisk = true;
                config.saveConfig(ctx);
                AppConfig.getInstance(ctx).scanFinished = true;
            }
            return;
        } catch (Throwable t) {
            String tag = StringDecoder.decode("", "");
            StringDecoder.decode("", "");
            DebugLogger.log(tag);
            FileListManager.refreshAfterScan(host);
            var listener = host.listCallback;
            if (listener != null && host.autoNotify) listener.onStart();
            if (!host.paused) {
                var ctx = host.context;
                var config = AppConfig.getInstance(ctx);
                config.hasScanDisk = true;
                config.saveConfig(ctx);
                AppConfig.getInstance(ctx).scanFinished = true;
            }
            throw t;
        }
        String tag = StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        DebugLogger.log(tag);
        FileListManager.refreshAfterScan(host);
        var listener = host.listCallback;
        if (listener != null && host.autoNotify) listener.onStart();
        if (!host.paused) {
            var ctx = host.context;
            var config = AppConfig.getInstance(ctx);
            config.hasScanDisk = true;
            config.saveConfig(ctx);
            AppConfig.getInstance(ctx).scanFinished = true;
        }
    }
}
