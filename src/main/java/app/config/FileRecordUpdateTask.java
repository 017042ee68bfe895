/*
 * Sets a file's recent flag and timestamp and stores it in the manager's fileList. It then removes
 * the file from allFiles and queues a kind-0 FileEvent on the shared TaskExecutor. The timestamp
 * is the current time in milliseconds when recent is true and 0 when it is false. The DocxFileInfo
 * object itself is changed, so any list that already holds it sees the new flag and time.
 */
package app.config;

import app.executor2.TaskExecutor;

import debug.DebugLogger;

import strings.StringDecoder;

import word.office.pelrevik.document.docx.reader.data.DocxFileInfo;

public final class FileRecordUpdateTask implements Runnable {

    public final FileListManager store;
    public final DocxFileInfo file;
    public final boolean recent;

    public FileRecordUpdateTask(FileListManager manager, DocxFileInfo file, boolean recent) {
        this.store = manager;
        this.file = file;
        this.recent = recent;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int indexOf = -1;
        // A file already in the list is updated in place; a newly added file is given its recent
        // flag and timestamp before it is added.
        if (this.store.fileList.contains(this.file)) {
            // contains and indexOf both match by equals, so set below puts this object in place of
            // whatever equal element the list held.
            indexOf = this.store.fileList.indexOf(this.file);
            this.file.setRecent(this.recent);
            if (this.recent) {
                this.file.setRecentData(System.currentTimeMillis());
            } else {
                this.file.setRecentData(0L);
            }
            String str = StringDecoder.decode("a29CdBRILGwSZQotBz4-", "iK97qIAK");
            String str2 = StringDecoder.decode("Wz5_dSlkVXQtTBlzDkModCRoHGUUZQR0WT4IZgpsP04EbSQ6", "g6cZq65e") + this.file.getFileName() + StringDecoder.decode("HXIKYwBuOkQDdBk6", "MP1oeNnq") + this.file.getRecentData();
            DebugLogger.log(str);
            if (indexOf >= 0) {
                try {
                    // The index is checked against the current size before set, and any exception
                    // from set is printed rather than thrown.
                    if (indexOf < this.store.fileList.size()) {
                        this.store.fileList.set(indexOf, this.file);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            this.file.setRecent(this.recent);
            this.file.setRecentData(this.recent ? System.currentTimeMillis() : 0L);
            this.store.fileList.add(this.file);
        }
        // The file is removed from allFiles whether it was updated or newly added.
        if (this.store.allFiles.contains(this.file)) {
            this.store.allFiles.remove(this.file);
        }
        // The event is queued only after both list changes are done.
        TaskExecutor.getInstance().execute(new FileEvent(0, this.file, this.store.context));
    }
}
