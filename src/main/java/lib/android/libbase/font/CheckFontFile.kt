/*
 * A font counts as present only when its directory exists and its temp path is gone.
 */
package lib.android.libbase.font

import java.io.File

/**
 * 检查字体文件是否存在
 * @param baseFont 字体
 */
internal fun checkFontFile(baseFont: BaseFont): Boolean {
    return File(baseFont.dirPath).exists() && !File(baseFont.tempPath).exists()
}
