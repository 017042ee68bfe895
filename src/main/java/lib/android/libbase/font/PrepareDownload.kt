/*
 * Resets tempPath to an empty directory holding a new empty zip named after the font, then returns
 * that file. A previous partial download therefore never carries into the new one.
 */
package lib.android.libbase.font

import java.io.File

/**
 * 生成临时 Zip 包
 * @param baseFont 字体类
 */
internal fun prepareDownload(baseFont: BaseFont): FetchFontResult {
    return try {
        val directory = File(baseFont.tempPath)
        if (directory.exists()) directory.deleteRecursively()
        directory.mkdirs()
        val zip = File(directory, "${baseFont.info.fontName}.zip")
        if (zip.exists()) zip.delete()
        zip.createNewFile()
        FetchFontResult(file = zip)
    } catch (e: Exception) {
        e.printStackTrace()
        // Any IOException maps to ROM_NOT_ENOUGH, and other exceptions map to NO_NETWORK.
        if (e is java.io.IOException) {
            FetchFontResult(errorType = FontDownloadErrorType.ROM_NOT_ENOUGH)
        } else {
            FetchFontResult(errorType = FontDownloadErrorType.NO_NETWORK)
        }
    }
}
