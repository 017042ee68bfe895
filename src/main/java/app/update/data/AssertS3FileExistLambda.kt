/*
 * Ensures a versioned file exists under the app's "update" folder and reports whether a usable
 * copy is there. It downloads the file when it is absent, empty or older than the cache window.
 * The invoke operator builds the remote path from the version, reads the last-download time from
 * PrefsStore, and picks one of three branches. Each download branch clears the folder, fetches
 * through UpdateInfoFetcher and records the time on success. Any exception is logged through
 * UpdateConfig and yields false.
 */
package app.update.data

import android.content.Context
import app.core.AppDatabase
import app.upgrade.UpdateConfig
import app.file.PrefsStore
import java.io.File

/**
 * Builds the class and calls invoke in one step, so callers get the Boolean directly.
 */
fun assertS3FileExist(context: Context, version: String): Boolean =
    AssertS3FileExistLambda(context, version)()

class AssertS3FileExistLambda(
    private val context: Context,
    private val version: String
) {

    operator fun invoke(): Boolean {
        UpdateConfig.getInstance()
        // Stays false unless a branch ends with a non-empty file on disk, and is still returned
        // after an exception.
        var suc = false
        try {
            UpdateConfig.getInstance().init()
            // The version string names both the remote file and the local one, e.g. version "12"
            // gives "ver_12".
            val name = "ver_$version"
            UpdateConfig.getInstance().init()
            // A "server.resource.example" system property overrides the default host; the path
            // after the host is fixed.
            val url =
                "${System.getProperty("server.resource.example", "https://resource.example")}/appself/word.office.pelrevik.document.docx.reader/${name}"
            val dir1 = File(context.filesDir, "update")
            val pFile = File(dir1, name)
            // Milliseconds since the last recorded download; with no stored value the default 0
            // makes this the full current epoch time, so the cache check fails and a download
            // happens.
            val lusct = System.currentTimeMillis() - PrefsStore.getInstance(
                AppDatabase.getInstance(
                    context
                ).context
            ).prefs.getLong(
                "pl_lusct",
                0
            )


            pFile.apply {
                // With no local file the download runs unconditionally.
                if (!exists()) {
                    var isDownSuc = false
                    if (!dir1.exists()) {
                        dir1.mkdirs()
                    } else {
                        // Clearing the folder first removes files kept for earlier versions before
                        // the new one is written.
                        UpdateInfoFetcher.deleteDirContents(dir1)
                    }

                    UpdateInfoFetcher.downloadFile(pFile, url)
                    // A zero-length file counts as failure, so neither the timestamp nor the
                    // result changes.
                    if (pFile.exists() && (pFile.length() > 0)) {
                        isDownSuc = true
                        val pld =
                            PrefsStore.getInstance(
                                AppDatabase.getInstance(
                                    context
                                ).context
                            )
                        // The key is shared with GetUpdateInfoFromS3Lambda, so a download here
                        // also restarts that class's cache window.
                        pld.prefs.edit().putLong("pl_lusct", System.currentTimeMillis()).apply()

                    }

                    if (isDownSuc) {
                        suc = true
                    }

                } else {
                    if ((pFile.length() > 0)) {
                        UpdateConfig.getInstance()
                        // cached file is used for one day (in milliseconds)
                        if (lusct < 86400000L) {
                            // Inside the window, e.g. 3,600,000 ms (one hour) since the last
                            // download, the cached file is accepted without network access.
                            suc = true
                        }
                        else {

                            // A stale cache goes through the same clear, download and timestamp
                            // steps as a missing file.
                            var isDownSuc = false
                            if (!dir1.exists()) {
                                dir1.mkdirs()
                            } else {
                                UpdateInfoFetcher.deleteDirContents(dir1)
                            }

                            UpdateInfoFetcher.downloadFile(pFile, url)
                            if (pFile.exists() && (pFile.length() > 0)) {
                                isDownSuc = true
                                val pld =
                                    PrefsStore.getInstance(
                                        AppDatabase.getInstance(
                                            context
                                        ).context
                                    )
                                pld.prefs.edit().putLong("pl_lusct", System.currentTimeMillis())
                                    .apply()
                            }

                            if (isDownSuc) {
                                suc = true
                            }

                        }


                    } else {
                        // An existing but empty file is handled like a missing one and fetched
                        // again.
                        var isDownSuc = false
                        if (!dir1.exists()) {
                            dir1.mkdirs()
                        } else {
                            UpdateInfoFetcher.deleteDirContents(dir1)
                        }

                        UpdateInfoFetcher.downloadFile(pFile, url)
                        if (pFile.exists() && (pFile.length() > 0)) {
                            isDownSuc = true
                            val pld =
                                PrefsStore.getInstance(
                                    AppDatabase.getInstance(
                                        context
                                    ).context
                                )
                            pld.prefs.edit().putLong("pl_lusct", System.currentTimeMillis())
                                .apply()
                        }

                        if (isDownSuc) {
                            suc = true
                        }

                    }
                }
            }


        } catch (e: Throwable) {
            // Errors from file, preference or download access end here and leave the result false.
            UpdateConfig.getInstance().apply {
                init()
                settings.logger.log(e)
            }
        }
        return suc
    }
}
