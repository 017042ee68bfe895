/*
 * Marks the font as DOWNLOAD_ERROR with the given error type attached, then notifies the callback.
 * The state is set first so the callback sees it.
 */
package lib.android.libbase.font

/**
 * 错误回调
 * @param baseFont 字体类
 * @param errorType 错误类型
 */
internal fun dispatchDownloadError(baseFont: BaseFont, errorType: FontDownloadErrorType, callback: FontDownloadCallback) {
    val fontState = FontState.DOWNLOAD_ERROR
    fontState.setDownloadError(errorType)
    baseFont.state = fontState
    callback.onDownloadError(baseFont, errorType)
}
