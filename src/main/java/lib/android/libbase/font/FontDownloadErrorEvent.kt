/*
 * Carries a font whose download failed, and its error type, to errorEvents collectors.
 */
package lib.android.libbase.font

data class FontDownloadErrorEvent(
    val baseFont: BaseFont,
    val errorType: FontDownloadErrorType
)
