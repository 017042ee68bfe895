/*
 * Runs one font download from start to finish. If the files are already present it reports
 * success. Otherwise it checks network and storage, creates an empty zip under tempPath, fills it
 * from the remote store, unzips it into fontPath and deletes tempPath. File and network work runs
 * on Dispatchers.IO. Success callbacks are launched on Dispatchers.Main, while error callbacks run
 * on the caller's dispatcher. Every path ends by removing the font's name from
 * FontHelper.downloadJobs.
 */
package lib.android.libbase.font

import android.content.Context
import java.io.File
import java.util.Objects
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lib.android.libbase.utils.ZipUtils

/**
 * 下载字体任务
 * @param baseFont 字体
 * @param callback 下载回调
 * @param context Context
 */
internal suspend fun downloadFontJob(baseFont: BaseFont, callback: FontDownloadCallback, context: Context) {
    val fontName = baseFont.info.fontName
    if (withContext(Dispatchers.IO) {
            checkFontFile(baseFont)
        }) {
        // The launch is not awaited, so the job entry may be removed before this callback runs.
        CoroutineScope(Dispatchers.Main).launch {
            dispatchDownloadSuccess(baseFont, callback)
        }
    } else {
        if (withContext(Dispatchers.IO) {
                checkNetworkAndStorage(context, baseFont, callback)
            }) {
            try {
                val result = withContext(Dispatchers.IO) {
                    prepareDownload(baseFont)
                }
                val zipFile = result.file
                if (zipFile == null) {
                    // A null file means failure, and a missing error type falls back to UNKNOWN.
                    dispatchDownloadError(baseFont, result.errorType ?: FontDownloadErrorType.UNKNOWN, callback)
                } else {
                    zipFile.absolutePath
                    val s3Result = withContext(Dispatchers.IO) {
                        fetchFontOnS3(baseFont, zipFile)
                    }
                    val s3File = s3Result.file
                    if (s3File == null) {
                        dispatchDownloadError(baseFont, s3Result.errorType ?: FontDownloadErrorType.UNKNOWN, callback)
                    } else {
                        Objects.toString(s3File)
                        ZipUtils.unzip(zipFile, File(baseFont.fontPath))
                        // This must follow the unzip, since the zip lives under tempPath. Removing
                        // tempPath is also what lets checkFontFile report the font as present.
                        File(baseFont.tempPath).deleteRecursively()
                        CoroutineScope(Dispatchers.Main).launch {
                            dispatchDownloadSuccess(baseFont, callback)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // The is-check matches IOException and its subclasses thrown anywhere in this
                // block, and reports them as ROM_NOT_ENOUGH.
                if (e is java.io.IOException) {
                    dispatchDownloadError(baseFont, FontDownloadErrorType.ROM_NOT_ENOUGH, callback)
                } else {
                    dispatchDownloadError(baseFont, FontDownloadErrorType.UNKNOWN, callback)
                }
            }
        }
    }
    FontHelper.downloadJobs.remove(fontName)
}
