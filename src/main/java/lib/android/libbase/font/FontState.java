/*
 * A font's download states. The error type is a mutable field on a shared enum constant, so
 * setting it on DOWNLOAD_ERROR changes it for every holder of that constant.
 */
package lib.android.libbase.font;

/**
 * Where a downloadable font stands on this device. DOWNLOAD_ERROR carries the type of the last
 * failure; each state is one shared value.
 */
public enum FontState {
    NOT_EXIST,
    DOWNLOADING,
    EXIST,
    DOWNLOAD_ERROR;

    /**
     * Null until setDownloadError is called.
     */
    private FontDownloadErrorType downloadError;

    public FontDownloadErrorType getDownloadError() {
        return this.downloadError;
    }

    public void setDownloadError(FontDownloadErrorType downloadError) {
        this.downloadError = downloadError;
    }
}
