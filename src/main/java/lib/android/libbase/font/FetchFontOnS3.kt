/*
 * Streams the font archive into the given zip file and wraps the outcome in FetchFontResult,
 * holding either the file or an error type. Errors are returned, never thrown.
 */
package lib.android.libbase.font

import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL

/**
 * 向 S3 发起请求拉取下载
 * @param baseFont 字体类
 */
internal fun fetchFontOnS3(baseFont: BaseFont, zipFile: File): FetchFontResult {
    return try {
        // Spaces in fontUrl become %20 before it is appended to the path. The base comes from the
        // server.files.example system property when it is set.
        val url = URL("${System.getProperty("server.files.example", "https://files.example")}/appself/com.example.reader/Fonts_250528/${baseFont.info.fontUrl.replace(" ", "%20")}")
        val conn = url.openConnection() as? HttpURLConnection ?: return FetchFontResult(errorType = FontDownloadErrorType.NO_NETWORK)
        // The connection times out after 30 s, and each read after 300 s.
        conn.connectTimeout = 30000
        conn.readTimeout = 300000
        conn.connect()
        val inputStream = conn.inputStream
        val fos = FileOutputStream(zipFile)
        val buffer = ByteArray(1024)
        var len: Int
        while (inputStream.read(buffer).also { len = it } != -1) {
            fos.write(buffer, 0, len)
        }
        fos.flush()
        fos.close()
        inputStream.close()
        FetchFontResult(file = zipFile)
    } catch (e: Exception) {
        e.printStackTrace()
        // This compares the simple class name, so only a plain IOException maps to ROM_NOT_ENOUGH.
        // Subclasses such as a socket timeout fall through to NO_NETWORK.
        if (e.javaClass.simpleName.equals("IOException", true)) {
            FetchFontResult(errorType = FontDownloadErrorType.ROM_NOT_ENOUGH)
        } else {
            FetchFontResult(errorType = FontDownloadErrorType.NO_NETWORK)
        }
    }
}
