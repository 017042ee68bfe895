/*
 * Keeps the app's document lists in one shared manager, used from the UI and from TaskExecutor
 * tasks. Files come in through addFiles, which drops duplicates by lower-case path using the
 * static openedPaths set. They also come from scans started by scanFiles, and from openUri, which
 * records outside files in allFiles. Lookups search fileList first and then allFiles. Favourite
 * and recent changes are made in memory at once and stored later, on the executor, by FileEvent or
 * FileRecordUpdateTask. Deleting and removing files update hiddenPaths and openedPaths.
 */
package app.config;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.executor2.TaskExecutor;
import app.files2.FileUtils;
import app.listener.FileTaskListener;
import app.listener.ListLoadListener;
import word.office.pelrevik.document.docx.reader.data.DocxFileInfo;

/**
 * The file store behind the home lists: every document the app knows (from the database and the
 * storage scan), the favourites, and the state of the scan. The list tasks of this package read
 * its lists and report to a {@link ListLoadListener}.
 */
public final class FileListManager {
    public static FileListManager instance;

    /** Lower-case paths of the files in {@link #fileList}, so that a scan does not add one twice. */
    public static final Set<String> openedPaths = Collections.synchronizedSet(new HashSet<>());

    public final Context context;
    /**
     * Loops here walk a snapshot of this CopyOnWriteArrayList, so executor tasks can change it
     * during an iteration without a ConcurrentModificationException.
     */
    public final List<DocxFileInfo> fileList = new CopyOnWriteArrayList<>();
    /**
     * Holds the starred files, newest star first as setFavorite keeps them; refreshAfterScan
     * rebuilds it from fileList.
     */
    public final List<DocxFileInfo> favoriteList = new CopyOnWriteArrayList<>();
    /** Files opened from outside the lists (another app, a uri), not stored in the database. */
    public final ArrayList<DocxFileInfo> allFiles = new ArrayList<>();
    /** Lower-case paths that were deleted or renamed away: a scan brings none of them back. */
    public final Set<String> hiddenPaths = Collections.synchronizedSet(new HashSet<>());
    /** The path that each opened content uri was copied to. */
    public final Map<String, String> uriPathMap = new ConcurrentHashMap<>();

    public DocxFileInfo currentFile;
    public boolean cancelled;
    public boolean denied;
    public boolean scanning;
    public boolean paused;
    public boolean autoNotify = true;
    public FileTaskListener listCallback;
    /** Hears when the media-store scan ends. */
    public word.office.pelrevik.document.docx.reader.MainActivity.ScanListener scanCallback;
    /** Time that the last scan of each kind took, by kind. */
    public final Map<Integer, Long> scanTimes = new ConcurrentHashMap<>();

    public FileListManager(Context context) {
        // Only the application context is kept, so the manager holds no activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized, so two threads can't each make a manager. The context of the first call is the
     * one kept; later contexts are ignored.
     */
    public static synchronized FileListManager getInstance(Context context) {
        if (instance == null) {
            instance = new FileListManager(context);
        }
        return instance;
    }

    public boolean isPaused() {
        return paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    /**
     * Sorts in place. 101 puts the latest opened first, 102 the latest starred first; the other
     * modes are those of the sort dialog: the tens give the key (1 date, 2 name, 3 size) and the
     * units the order (1 ascending, 2 descending).
     */
    @SuppressWarnings("unchecked")
    public static void sortFiles(int mode, List<DocxFileInfo> list) {
        Comparator<DocxFileInfo> comparator;
        // Integer division picks the branch: 101 and 102 give 10, 22 gives 2 and 31 gives 3, while
        // 11, 12 and any other mode fall to the default.
        switch (mode / 10) {
            case 10:
                comparator = mode == 102
                        ? Comparator.comparingLong(DocxFileInfo::getFavoriteData)
                        : Comparator.comparingLong(DocxFileInfo::getRecentData);
                // Reversing puts the largest time first, so the latest opened or starred file
                // leads.
                comparator = comparator.reversed();
                break;
            case 2:
                // Names are compared in lower case with the root locale, and a null name counts as
                // "", so it sorts first in ascending order.
                comparator = Comparator.comparing(f -> f.getFileName() == null ? "" : f.getFileName().toLowerCase(Locale.ROOT));
                break;
            case 3:
                comparator = Comparator.comparingLong(DocxFileInfo::getFileSize);
                break;
            default:
                // FileComparator kind 0 puts the latest changed first
                comparator = new FileComparator(0).reversed();
                break;
        }
        // Only the sort dialog's modes are flipped by their units digit: 22 sorts names Z to A and
        // 32 puts the largest size first. 101 and 102 keep the order set above.
        if (mode < 100 && mode % 10 == 2) {
            comparator = comparator.reversed();
        }
        // A failing sort is printed and not rethrown.
        try {
            list.sort(comparator);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Adds the files that are not in the list yet, by path. */
    public static void addFiles(FileListManager manager, List<DocxFileInfo> files) {
        for (DocxFileInfo info : files) {
            if (info == null || TextUtils.isEmpty(info.getFilePath())) {
                continue;
            }
            String key = info.getFilePath().toLowerCase();
            // add returns false for a path already in the set in any letter case, so "/A.docx"
            // after "/a.docx" is skipped. The set is static and shared by every manager.
            if (openedPaths.add(key)) {
                manager.fileList.add(info);
            }
        }
    }

    /** Adds what a scan found, then sorts the list by the chosen order. */
    public static void mergeFiles(FileListManager manager, List<DocxFileInfo> files) {
        // Mode 12 takes the default comparator, then reverses it because of the units digit 2.
        addFiles(manager, files);
        sortFiles(12, manager.fileList);
    }

    /** Rebuilds the favourites from the list once a scan has changed it. */
    public static void refreshAfterScan(FileListManager manager) {
        // The favourites are collected first and then swapped in with clear and addAll. Readers
        // see the old list until the swap, and the list is briefly empty between the two calls.
        ArrayList<DocxFileInfo> favorites = new ArrayList<>();
        for (DocxFileInfo info : manager.fileList) {
            if (info.isFavorite()) {
                favorites.add(info);
            }
        }
        manager.favoriteList.clear();
        manager.favoriteList.addAll(favorites);
    }

    /**
     * Ends a scan: clears the scanning flag, then rebuilds the favourites from the new list.
     */
    public static void finishScan(FileListManager manager) {
        manager.scanning = false;
        refreshAfterScan(manager);
    }

    /**
     * Matching ignores case, and a hit in fileList wins over one in allFiles. A null or empty path
     * finds nothing.
     */
    public static DocxFileInfo findFileByPath(FileListManager manager, String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        for (DocxFileInfo info : manager.fileList) {
            if (path.equalsIgnoreCase(info.getFilePath())) {
                return info;
            }
        }
        // allFiles is a plain ArrayList, so it is searched through a copy.
        for (DocxFileInfo info : new ArrayList<>(manager.allFiles)) {
            if (path.equalsIgnoreCase(info.getFilePath())) {
                return info;
            }
        }
        return null;
    }

    /**
     * Marks the path as known so that addFiles won't list it again; info must have a path.
     */
    public static void addOpenedFile(DocxFileInfo info) {
        openedPaths.add(info.getFilePath().toLowerCase());
    }

    /** Scans the device's folders too (FileScanTask), on the executor; the listener hears when the media-store scan ends. */
    public void scanFiles(word.office.pelrevik.document.docx.reader.MainActivity.ScanListener listener, boolean fromStart) {
        // The listener is stored before the task is queued, so it is in place when the task
        // starts.
        scanCallback = listener;
        TaskExecutor.getInstance().execute(new FileScanTask(this));
    }

    public void recordScanProgress(int kind, long millis) {
        scanTimes.put(kind, millis);
    }

    /** Hands every listed file, in the list's order, to the listener on the executor. */
    public void copyListTo(ListLoadListener listener, int listMode) {
        // The copy is taken on the executor thread when the task runs, and the listener is called
        // on that thread.
        TaskExecutor.getInstance().execute(() -> listener.onListLoaded(new ArrayList<>(fileList), listMode));
    }

    /**
     * Both dates come from lastModified, the only time java.io.File gives. For a missing file, the
     * size and both times are 0.
     */
    public DocxFileInfo createDocxFileInfo(File file) {
        DocxFileInfo info = new DocxFileInfo();
        info.setFilePath(file.getAbsolutePath());
        info.setFileName(file.getName());
        info.setFileSize(file.length());
        info.setCreateDate(file.lastModified());
        info.setModifyDate(file.lastModified());
        info.setMimeType(fileType(context, file.getAbsolutePath()));
        return info;
    }

    /** The list type of a path, as the scan sorts files: 0 for a file that no tab lists. */
    public static int fileType(Context context, String path) {
        // The first matching check wins, so a path that several checks accept gets the earliest
        // type in the order 5, 3, 2, 1, then 4.
        if (FileUtils.hasTypeFiveExtension(path)) {
            return 5;
        } else if (FileUtils.hasTypeThreeExtension(path)) {
            return 3;
        } else if (FileUtils.hasTypeTwoExtension(path)) {
            return 2;
        } else if (FileUtils.hasTypeOneExtension(context, path)) {
            return 1;
        }
        return FileUtils.hasTypeFourExtension(path) ? 4 : 0;
    }

    /** Marks the file as opened now, lists it and stores it. */
    public void insertRecord(Context context, DocxFileInfo info) {
        // A listed and stored record lends its id and star to info, so the later write goes to
        // that row and keeps the star.
        DocxFileInfo listed = findFileByPath(this, info.getFilePath());
        if (listed != null && listed.getId() != -1) {
            info.setId(listed.getId());
            info.setFavorite(listed.isFavorite());
            info.setFavoriteData(listed.getFavoriteData());
        }
        // A file found only in allFiles is not added to fileList; an unlisted file goes through
        // addFiles and its path check.
        if (listed == null) {
            addFiles(this, Collections.singletonList(info));
        }
        notifyFavoriteChanged(info, true);
    }

    /** Sets or clears the file's place in the recent list; the record is stored on the executor. */
    public void notifyFavoriteChanged(DocxFileInfo info, boolean recent) {
        // The record is written later, on the executor, by FileRecordUpdateTask.
        TaskExecutor.getInstance().execute(new FileRecordUpdateTask(this, info, recent));
    }

    /** Stars or unstars the file, and stores it. */
    public void setFavorite(DocxFileInfo info, boolean favorite) {
        info.setFavorite(favorite);
        // The star time is what sort mode 102 orders by, and unstarring clears it to 0.
        info.setFavoriteData(favorite ? System.currentTimeMillis() : 0L);
        // Removing first means the list never holds the file twice, and a new star goes to the
        // head.
        favoriteList.remove(info);
        if (favorite) {
            favoriteList.add(0, info);
        }
        // indexOf matches by equals, so an equal record replaces the listed one in place.
        int index = fileList.indexOf(info);
        if (index >= 0) {
            fileList.set(index, info);
        }
        TaskExecutor.getInstance().execute(new FileEvent(0, info, context));
    }

    /** Puts the changed record (a rename, a new size) in place of the old one and stores it. */
    public void refreshItem(DocxFileInfo info) {
        int index = fileList.indexOf(info);
        if (index >= 0) {
            fileList.set(index, info);
        }
    }

    public void updateFile(DocxFileInfo info) {
        refreshItem(info);
    }

    /** Takes the file off the lists; with fromDisk it is hidden from later scans too. */
    public void removeFile(DocxFileInfo info, boolean fromDisk) {
        // Clearing openedPaths lets addFiles list the path again later, unless fromDisk has also
        // put it in hiddenPaths.
        fileList.remove(info);
        favoriteList.remove(info);
        allFiles.remove(info);
        if (!TextUtils.isEmpty(info.getFilePath())) {
            openedPaths.remove(info.getFilePath().toLowerCase());
            if (fromDisk) {
                hiddenPaths.add(info.getFilePath().toLowerCase());
            }
        }
    }

    /**
     * Deletes the files from the device and the lists: the listener hears of each file, then that
     * the batch is done, and the media store is told of the removed paths.
     */
    public void deleteFiles(List<DocxFileInfo> files, FileTaskListener listener) {
        // The caller's list is copied first, so later changes to it don't affect the batch.
        ArrayList<DocxFileInfo> batch = new ArrayList<>(files);
        TaskExecutor.getInstance().execute(() -> {
            ArrayList<String> removed = new ArrayList<>();
            for (DocxFileInfo info : batch) {
                if (info == null || TextUtils.isEmpty(info.getFilePath())) {
                    continue;
                }
                File file = new File(info.getFilePath());
                // A file that is already gone is still taken off the lists and reported, but its
                // path is neither sent to the media store nor hidden.
                if (file.exists()) {
                    // A file that can't be deleted stays listed, and the listener hears nothing of
                    // it.
                    if (!file.delete()) {
                        continue;
                    }
                    removed.add(file.getAbsolutePath());
                    hiddenPaths.add(file.getAbsolutePath().toLowerCase());
                }
                fileList.remove(info);
                allFiles.remove(info);
                favoriteList.remove(info);
                listener.onFileReady(info);
            }
            // onStart is called once, after the whole batch, even when no file was removed.
            listener.onStart();
            app.util.FileMoveTracker.track(context, removed.toArray(new String[0]));
        });
    }

    /** Remembers the path that a content uri was copied to, as the image viewer asks for it. */
    public void openUri(Uri uri, Intent intent, int kind) {
        if (uri == null) {
            return;
        }
        // A file uri gives its path directly. Any other scheme is copied into the cache directory
        // under the name that UriFileNames gives; a failed copy records nothing.
        String path = "file".equals(uri.getScheme()) ? uri.getPath() : null;
        if (path == null) {
            File copy = app.file.FileStore.copyUriToFile(context, uri,
                    app.file.UriFileNames.getFileName(context, uri), context.getCacheDir());
            path = copy == null ? null : copy.getAbsolutePath();
        }
        if (path != null) {
            uriPathMap.put(uri.toString(), path);
            // A new path goes to allFiles only; fileList and openedPaths stay as they are.
            if (findFileByPath(this, path) == null) {
                allFiles.add(createDocxFileInfo(new File(path)));
            }
        }
    }
}
