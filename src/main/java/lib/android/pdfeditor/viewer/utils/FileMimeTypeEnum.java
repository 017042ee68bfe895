/*
 * Keeps each written format's MIME string with it; DOCX is the only format listed, read through
 * getMimeType.
 */
package lib.android.pdfeditor.viewer.utils;

/**
 * The MIME types of the documents that the app writes.
 */
public enum FileMimeTypeEnum {
    DOCX("application/vnd.openxmlformats-officedocument.wordprocessingml.document");

    private final String mimeType;

    FileMimeTypeEnum(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getMimeType() {
        return mimeType;
    }
}
