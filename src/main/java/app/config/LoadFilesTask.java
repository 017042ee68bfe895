/*
 * Kind 0 reloads the manager from DocxFileDatabase. It reads all stored records, then deletes from
 * the list and the database any record whose path no longer exists on disk. Next it deletes
 * duplicate records that share a path, keeping the one with the lowest id. The cleaned list
 * refills fileList through FileListManager.addFiles, and favoriteList is rebuilt from the entries
 * flagged favorite. Any other kind runs the DownloadService prepare, perform and finish steps in
 * order and then sends message 0 to its handler.
 */
package app.config;

import android.content.Context;
import android.text.TextUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import ltd.lippu.common.core.service.DownloadService;

import app.task.TaskTracker;

import strings.StringDecoder;

import debug.DebugLogger;

import app.database.DocxFileDatabase;

import word.office.pelrevik.document.docx.reader.data.DocxFileInfo;

public final class LoadFilesTask implements Runnable {

    /**
     * 0 selects the database reload and any other value the download sequence; target and extra
     * are cast to different types for each kind.
     */
    public final int kind;
    public final Object target;
    public final Object extra;

    public LoadFilesTask(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override // java.lang.Runnable
    public final void run() {
        boolean isEmpty;
        switch (this.kind) {
            case 0:
                // The cast happens before try, so finally can call done even when the reload
                // throws.
                TaskTracker tracker = (TaskTracker) this.extra;
                try {
                    System.currentTimeMillis();
                    String str = StringDecoder.decode("N280dDxIUWw4ZQItRD4-", "0FMbITyj");
                    String str2 = StringDecoder.decode("NnAkZT1UUXM8X04-RHE8ZTV5EWQVPlQ-OnQScj0gMmgAIDVpNGVy", "IsIF0zS9");
                    DebugLogger.log(str);
                    DocxFileDatabase.getInstance();
                    Context appContext = ((FileListManager) this.target).context;
                    List<DocxFileInfo> fileInfos = ((FileListManager) this.target).fileList;
                    ArrayList<DocxFileInfo> mediaList = DocxFileDatabase.getAllFileInfos(appContext);
                    String str3 = StringDecoder.decode("C29MdABIVWw4ZR4tcT4-", "ZisCnuPF");
                    String str4 = StringDecoder.decode("NnAkZT1UUXM8X04-RHE8ZTV5EWQVPlQ-A3UuchggDGERYWFzMHpRIHIg", "rKahXSC7") + mediaList.size();
                    DebugLogger.log(str3);
                    String str5 = StringDecoder.decode("OG8ddCpIL2wSZQotBz4-", "JZjhOJqd");
                    StringDecoder.decode("ZHAWZS5UF3MWX0Y-B3ExZUJ5HWQyPn8-HGk6aR1oFXFCZQF5ZnQbbQcoFXMQIH4g", "fe7sJrRb");
                    System.currentTimeMillis();
                    DebugLogger.log(str5);
                    ArrayList<DocxFileInfo> notExistsList = new ArrayList<>();
                    for (DocxFileInfo docxFileInfo : new ArrayList<>(mediaList)) {
                        // Null records and records without a path are kept; only a record with a
                        // set path whose file is missing is dropped.
                        if (!(docxFileInfo == null || docxFileInfo.getFilePath() == null || (new File(docxFileInfo.getFilePath()).exists()))) {
                            notExistsList.add(docxFileInfo);
                        }
                    }
                    isEmpty = notExistsList.isEmpty();
                    if (!isEmpty) {
                        // The record is removed from the in-memory list and from the database, so
                        // the two agree.
                        mediaList.removeAll(notExistsList);
                        DocxFileDatabase.getInstance();
                        DocxFileDatabase.deleteFileInfos(appContext, notExistsList);
                    }
                    // Keep the record with the lowest id for each path; the others are duplicates
                    HashMap<String, DocxFileInfo> pathToFileInfo = new HashMap<>();
                    ArrayList<DocxFileInfo> duplicateFiles = new ArrayList<>();
                    Iterator<DocxFileInfo> it = mediaList.iterator();
                    while (it.hasNext()) {
                        DocxFileInfo info = it.next();
                        // Null records and empty paths are skipped here, so they are neither kept
                        // as originals nor deleted as duplicates; they stay in mediaList.
                        if (!(info == null || TextUtils.isEmpty(info.getFilePath()))) {
                            DocxFileInfo existingInfo = pathToFileInfo.get(info.getFilePath());
                            if (existingInfo == null) {
                                pathToFileInfo.put(info.getFilePath(), info);
                            } else if (info.getId() < existingInfo.getId()) {
                                duplicateFiles.add(existingInfo);
                                pathToFileInfo.put(info.getFilePath(), info);
                            } else {
                                duplicateFiles.add(info);
                            }
                        }
                    }
                    if (!duplicateFiles.isEmpty()) {
                        String str6 = StringDecoder.decode("N280dDxIUWw4ZQItRD4-", "3aIFyqAV");
                        String str7 = StringDecoder.decode("CnBcZQFUVXM8X1I-cXE9ZSZ5CmQVPmo-MWUebxBlZ2QscFVpBmFEZWhiFSA_YTxoeCAmaQ1lPQ==", "cMiICsfG") + duplicateFiles.size();
                        DebugLogger.log(str6);
                        mediaList.removeAll(duplicateFiles);
                        DocxFileDatabase.getInstance();
                        DocxFileDatabase.deleteFileInfos(appContext, duplicateFiles);
                    }
                    // fileList and the static openedPaths are both emptied before addFiles refills
                    // the manager, so no entry from an earlier load survives.
                    fileInfos.clear();
                    FileListManager.openedPaths.clear();
                    FileListManager.addFiles((FileListManager) this.target, mediaList);
                    String str8 = StringDecoder.decode("N280dDxIUWw4ZQItRD4-", "Ek90TyuF");
                    String str9 = StringDecoder.decode("CnBcZQFUVXM8X1I-cXE9ZSZ5CmQVPmo-Mmk_aUtobnI8c0xsESBTaC1jByxvdCFtMSg4c14gbiA=", "cIgNTQ8N") + System.currentTimeMillis();
                    DebugLogger.log(str8);
                    // favoriteList is rebuilt from a copy of fileList after addFiles, so it holds
                    // only refreshed records that have the favorite flag.
                    List<DocxFileInfo> finalFileList = ((FileListManager) this.target).favoriteList;
                    finalFileList.clear();
                    for (DocxFileInfo info : new ArrayList<>(fileInfos)) {
                        if (info.isFavorite()) {
                            finalFileList.add(info);
                        }
                    }
                } catch (Exception e) {
                    // Exceptions are recorded and not rethrown, so the lists may end up only
                    // partly rebuilt.
                    FirebaseCrashlytics.getInstance().recordException(e);
                } finally {
                    // done is called on success and on failure alike.
                    tracker.done();
                }
                return;
            default:
                // In this branch, target is the service that runs the steps and extra is the
                // service passed to each static step.
                DownloadService service = (DownloadService) this.extra;
                DownloadService downloadService = (DownloadService) this.target;
                try {
                    // The three steps run in this order, and an exception in one step skips the
                    // steps after it.
                    DownloadService.prepareDownload(downloadService, service);
                    DownloadService.performDownload(downloadService, service);
                    DownloadService.finishDownload(downloadService, service);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Message 0 is sent even after a failed step.
                    downloadService.handler.sendEmptyMessage(0);
                }
                return;
        }
    }
}
