/*
 * Copies the state onto the FontHelper.fonts entry with the same fontPath, if one exists, then
 * emits the font on downloadEvents.
 */
package lib.android.libbase.font

/**
 * 同步字体状态并发送下载结束事件
 * @param baseFont 字体类
 */
internal suspend fun dispatchDownloadFinishState(baseFont: BaseFont) {
    FontHelper.fonts.firstOrNull { it.fontPath == baseFont.fontPath }?.state = baseFont.state
    FontHelper.downloadEvents.emit(baseFont)
}
