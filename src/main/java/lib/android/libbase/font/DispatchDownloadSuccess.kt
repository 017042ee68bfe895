/*
 * Marks the font as EXIST before notifying the callback, so listeners see the final state.
 */
package lib.android.libbase.font

/**
 * 成功回调
 * @param baseFont 字体类
 */
internal fun dispatchDownloadSuccess(baseFont: BaseFont, callback: FontDownloadCallback) {
    baseFont.state = FontState.EXIST
    callback.onDownloadSuccess(baseFont)
}
