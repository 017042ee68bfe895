/*
 * Reports a font download's outcome: the font on success, or its error type.
 */
package lib.android.libbase.font

interface FontDownloadCallback {
    fun onDownloadSuccess(baseFont: BaseFont)
    fun onDownloadError(font: BaseFont, errorType: FontDownloadErrorType)
}
