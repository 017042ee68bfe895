/*
 * Holds one document file's details for display. Setting a path fills the name, length and
 * modification time from the file system, so those three setters are needed only to override what
 * was read. The favourite flag is kept only as the caller sets it, and isSupported checks the
 * file's existence at the moment it is called.
 */
package lib.android.pdfeditor.viewer.model;

import java.io.File;

/**
 * A document file as the file info shows it: path, name, size and times. Setting the path reads
 * the name, size and modification time from the file.
 */
public class FileModel {
    private String filePath;
    private String fileName;
    private long fileLength;
    private long modifiedTimestamp;
    private final boolean isRecentOpened = false;
    private final long recentOpenTimestamp = 0L;
    private boolean favorite;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
        // A null path leaves the earlier name, size and time in place rather than clearing them.
        if (filePath != null) {
            File file = new File(filePath);
            fileName = file.getName();
            // File.length() and lastModified() give 0 for a missing file, so these fields read 0
            // rather than the call failing.
            fileLength = file.length();
            modifiedTimestamp = file.lastModified();
        }
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getFileLength() {
        return fileLength;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public long getModifiedTimestamp() {
        return modifiedTimestamp;
    }

    public void setModifiedTimestamp(long modifiedTimestamp) {
        this.modifiedTimestamp = modifiedTimestamp;
    }

    public boolean isRecentOpened() {
        return isRecentOpened;
    }

    public long getRecentOpenTimestamp() {
        return recentOpenTimestamp;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    /** Only a file on this device's storage can be kept among the favourites. */
    public boolean isSupported() {
        // Checked again on each call, so a file deleted after the path was set makes this false
        // while the stored name and size remain.
        return filePath != null && new File(filePath).exists();
    }
}
