package app.config;

import static strings.StringDecoder.decode;

import android.text.TextUtils;

import java.util.ArrayList;

import app.database.DocxFileDatabase;
import app.diagnostics.TraceLog;
import analytics.EventTracker;
import app.files2.FileUtils;
import debug.DebugLogger;
import app.media.MediaStoreEntry;
import app.storage.StoragePermissions;
import app.support2.AppUtils;
import word.office.pelrevik.document.docx.reader.MainActivity;
import word.office.pelrevik.document.docx.reader.data.DocxFileInfo;

public final class ScanTask {
    public final FileListManager owner;
    public final ArrayList files;
    public final long startTime;
    public final MainActivity.ScanListener fileInfo;

    public ScanTask(FileListManager owner, ArrayList files, long startTime, MainActivity.ScanListener fileInfo) {
        this.owner = owner;
        this.files = files;
        this.startTime = startTime;
        this.fileInfo = fileInfo;
    }

    public final void runScan() {
        FileListManager manager = this.owner;
        manager.currentFile = null;
        if (!manager.cancelled) {
            // Each exit below runs the same clean-up: after a throwable (rethrown),
            // after normal completion, and after a caught exception.
            scanBody: {
                try {
                    try {
                        System.currentTimeMillis();
                        String logs = decode("", "");
                        decode("", "");
                        int fileCount = this.files.size();
                        DebugLogger.log(logs);
                        String logs2 = decode("", "");
                        decode("", "");
                        DebugLogger.log(logs2);
                        if (!this.files.isEmpty()) {
                            DocxFileDatabase.getInstance();
                            DocxFileDatabase.insertFileInfos(this.owner.context, this.files);
                            String logs3 = decode("", "");
                            decode("", "");
                            System.currentTimeMillis();
                            DebugLogger.log(logs3);
                            DocxFileDatabase.getInstance();
                            ArrayList fileInfos = DocxFileDatabase.getAllFileInfos(this.owner.context);
                            String logs4 = decode("", "");
                            decode("", "");
                            System.currentTimeMillis();
                            DebugLogger.log(logs4);
                            this.owner.fileList.clear();
                            FileListManager.openedPaths.clear();
                            FileListManager.addFiles(this.owner, fileInfos);
                        }
                        long elapsedTime = System.currentTimeMillis() - this.startTime;
                        boolean hasScanAll = AppConfig.getInstance(this.owner.context).hasScanDisk;
                        String logs5 = decode("", "");
                        decode("", "");
                        decode("", "");
                        DebugLogger.log(logs5);
                        if (!hasScanAll) {
                            this.owner.scanFiles(this.fileInfo, false);
                        }
                        if (!this.owner.denied && !AppConfig.getInstance(this.owner.context).enterPreviewNormal) {
                            boolean hasPermission = StoragePermissions.hasStorageAccess(this.owner.context);
                            boolean firstScanCompleted = AppConfig.getInstance(this.owner.context).firstFinishScanMediaStore;
                            long minScanTime = AppUtils.getDelayMillis(this.owner.context);
                            if (hasPermission && !firstScanCompleted) {
                                if (elapsedTime < minScanTime) {
                                    try {
                                        this.owner.autoNotify = false;
                                        String logs6 = decode("", "");
                                        decode("", "");
                                        decode("", "");
                                        decode("", "");
                                        decode("", "");
                                        DebugLogger.log(logs6);
                                        Thread.sleep(minScanTime - elapsedTime);
                                    } catch (Exception ignored) {
                                    }
                                }
                                AppConfig config = AppConfig.getInstance(this.owner.context);
                                config.firstFinishScanMediaStore = true;
                                config.saveConfig(this.owner.context);
                            }
                        }
                        String logs7 = decode("", "");
                        decode("", "");
                        DebugLogger.log(logs7);
                        this.owner.autoNotify = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        break scanBody;
                    }
                } catch (Throwable e) {
                    TraceLog.log("C29MdABIVWw4ZR4tcT4-", "WMKJMndM", "Wz5_bTxkXWEbdB9yH1E8ZTV5HGUWbFQ-Sj4faQZhJ2x5",
                            "tyhKbVag");
                    FileListManager scanOwner = this.owner;
                    scanOwner.scanning = false;
                    FileListManager.finishScan(scanOwner);
                    MainActivity.ScanListener listener = this.owner.scanCallback;
                    if (listener != null) {
                        listener.onScanFinished();
                    }
                    AppConfig.getInstance(this.owner.context).mediaStoreLoaded = true;
                    AppConfig config = AppConfig.getInstance(this.owner.context);
                    config.hasScanMediaStore = true;
                    config.saveConfig(this.owner.context);
                    String endLog = decode("", "");
                    decode("", "");
                    boolean denied = this.owner.denied;
                    DebugLogger.log(endLog);
                    if (this.owner.denied) {
                        EventTracker.logEvent(decode("", ""));
                    }
                    throw e;
                }
                TraceLog.log("Om8ydAlIUmwSZQotBz4-", "ckhGl7uT", "Zj5ObSpkMGExdBdyXFExZUJ5EGUxbH8-RD4yaQBhWWx5", "17XpOYxC");
                FileListManager scanOwner = this.owner;
                scanOwner.scanning = false;
                FileListManager.finishScan(scanOwner);
                MainActivity.ScanListener listener = this.owner.scanCallback;
                if (listener != null) {
                    listener.onScanFinished();
                }
                AppConfig.getInstance(this.owner.context).mediaStoreLoaded = true;
                AppConfig config = AppConfig.getInstance(this.owner.context);
                config.hasScanMediaStore = true;
                config.saveConfig(this.owner.context);
                String endLog = decode("", "");
                decode("", "");
                boolean denied = this.owner.denied;
                DebugLogger.log(endLog);
                if (this.owner.denied) {
                    EventTracker.logEvent(decode("", ""));
                }
                return;
            }
            TraceLog.log("N280dDxIUWw4ZQItRD4-", "cSN8EzYn", "Wz5_bTxkXWEbdB9yH1E8ZTV5HGUWbFQ-fT41aQVhGWx5", "CSku6xK1");
            FileListManager scanOwner = this.owner;
            scanOwner.scanning = false;
            FileListManager.finishScan(scanOwner);
            MainActivity.ScanListener listener = this.owner.scanCallback;
            if (listener != null) {
                listener.onScanFinished();
            }
            AppConfig.getInstance(this.owner.context).mediaStoreLoaded = true;
            AppConfig config = AppConfig.getInstance(this.owner.context);
            config.hasScanMediaStore = true;
            config.saveConfig(this.owner.context);
            String endLog = decode("", "");
            decode("", "");
            boolean denied = this.owner.denied;
            DebugLogger.log(endLog);
            if (this.owner.denied) {
                EventTracker.logEvent(decode("", ""));
            }
        } else {
            manager.scanning = false;
            TraceLog.log("N280dDxIUWw4ZQItRD4-", "Q1q5qwjG", "ZD5XbSRkEWExdBdyXFExZUJ5EGUxbH8-RD48YR0gZnQ1cDpjIG4=",
                    "qJZiAxyZ");
            FileListManager.finishScan(this.owner);
            MainActivity.ScanListener listener = this.owner.scanCallback;
            if (listener != null) {
                listener.onScanFinished();
            }
        }
    }

    public final void collectFile(MediaStoreEntry mediaStoreEntry) {
        int fileType = 0;
        if (FileUtils.hasTypeFiveExtension(mediaStoreEntry.path)) {
            fileType = 5;
        } else if (FileUtils.hasTypeThreeExtension(mediaStoreEntry.path)) {
            fileType = 3;
        } else if (FileUtils.hasTypeTwoExtension(mediaStoreEntry.path)) {
            fileType = 2;
        } else if (FileUtils.hasTypeOneExtension(this.owner.context, mediaStoreEntry.path)) {
            fileType = 1;
        } else if (FileUtils.hasTypeFourExtension(mediaStoreEntry.path)) {
            fileType = 4;
        }
        DocxFileInfo current = this.owner.currentFile;
        if (current != null) {
            if (!TextUtils.isEmpty(current.getFilePath()) && this.owner.currentFile.getFilePath().equalsIgnoreCase(mediaStoreEntry.path) && !FileListManager.openedPaths.contains(this.owner.currentFile.getFilePath().toLowerCase())) {
                FileListManager.addOpenedFile(this.owner.currentFile);
            }
            this.owner.currentFile = null;
        }
        if (fileType == 0
                || TextUtils.isEmpty(mediaStoreEntry.path)
                || FileListManager.openedPaths.contains(mediaStoreEntry.path.toLowerCase())
                || this.owner.hiddenPaths.contains(mediaStoreEntry.path.toLowerCase())) {
            return;
        }
        DocxFileInfo fileInfo = new DocxFileInfo();
        fileInfo.setMediaSoreId(mediaStoreEntry.id);
        fileInfo.setFilePath(mediaStoreEntry.path);
        fileInfo.setFileName(FileUtils.getFileName(mediaStoreEntry.path));
        fileInfo.setFileSize(mediaStoreEntry.size);
        fileInfo.setMimeType(fileType);
        fileInfo.setCreateDate(mediaStoreEntry.createDate);
        fileInfo.setModifyDate(mediaStoreEntry.modifyDate);
        this.files.add(fileInfo);
    }
}
