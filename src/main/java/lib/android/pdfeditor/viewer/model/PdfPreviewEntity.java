/*
 * A plain holder with getters and setters and no checks. Serializable lets it be put whole into an
 * Intent extra or a Bundle.
 */
package lib.android.pdfeditor.viewer.model;

import java.io.Serializable;

/**
 * A PDF handed to the viewer: its path, name, size and modification time.
 */
public class PdfPreviewEntity implements Serializable {
    private String path;
    private String name;
    /**
     * Size and date are only what the caller sets; unlike FileModel, nothing here reads them from
     * the file.
     */
    private long size;
    private long date;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }
}
