/*
 * Loads the versioned update description as an UpdateInfo, reusing the cached file in the "update"
 * folder when it is non-empty and younger than one day, and otherwise downloading it. It follows
 * AssertS3FileExistLambda in file naming, folder, timestamp key and branching, and adds a
 * decode-and-parse step. The file bytes are read with FileUtils and passed to
 * Decoder.decodeStringServer when the Decoder reports it is loaded. The resulting text is parsed
 * by UpdateInfoFetcher.parseUpdateInfo. Null is returned when the download fails, the Decoder is
 * not loaded, decoding or parsing fails, or any other exception is logged.
 */
package app.update.data

import app.core.AppDatabase
import app.support2.FileUtils
import app.upgrade.UpdateConfig
import app.file.PrefsStore
import ltd.lippu.decode.Decoder
import java.io.File
import word.office.pelrevik.document.docx.reader.UpgradeBaseActivity

/**
 * The activity serves as the Context for the files folder and preferences; the version names the
 * file.
 */
class GetUpdateInfoFromS3Lambda(
    private val activity: UpgradeBaseActivity,
    private val version: String
) {

    operator fun invoke(): UpdateInfo? {
        UpdateConfig.getInstance()
        // Remains null unless one branch decodes and parses successfully.
        var updateInfo: UpdateInfo? = null
        try {

            UpdateConfig.getInstance().init()
            // Same naming as assertS3FileExist, so both classes read and write one cached file,
            // e.g. "ver_12" for version "12".
            val name = "ver_$version"
            UpdateConfig.getInstance().init()
            val url = "${System.getProperty("server.resource.example", "https://resource.example")}/appself/word.office.pelrevik.document.docx.reader/${name}"
            // filesDir is app-private internal storage, so the cache needs no storage permission.
            val dir1 = File(activity.filesDir, "update")
            val pFile = File(dir1, name)
            // Age of the last successful download from either class; a missing key gives 0, so the
            // age equals the current epoch time and far exceeds one day.
            val lusct = System.currentTimeMillis() - PrefsStore.getInstance(
                AppDatabase.getInstance(
                    activity
                ).context
            ).prefs.getLong(
                "pl_lusct",
                0
            )


            pFile.apply {
                // With no cached file, the file is fetched before decoding.
                if (!exists()) {
                    var isDownSuc = false
                    if (!dir1.exists()) dir1.mkdirs() else {
                        // Removes earlier cached files before the new download.
                        UpdateInfoFetcher.deleteDirContents(dir1)
                    }

                    UpdateInfoFetcher.downloadFile(pFile, url)
                    // Only a non-empty file refreshes the timestamp; a missing or empty one leads
                    // the next call down a download branch again.
                    if (pFile.exists() && (pFile.length() > 0)) {
                        isDownSuc = true
                        val pld =
                            PrefsStore.getInstance(
                                AppDatabase.getInstance(
                                    activity
                                ).context
                            )
                        pld.prefs.edit().putLong("pl_lusct", System.currentTimeMillis()).apply()


                    }

                    if (isDownSuc) {
                        // The raw bytes from FileUtils.readFile go to the Decoder unchanged.
                        val data = FileUtils.readFile(pFile)
                        var jString: String? = null
                        try {
                            // When the Decoder is not loaded, jString stays null and the method
                            // returns null even though the file is present.
                            if (Decoder.isLoaded) {
                                jString = Decoder.decodeStringServer(data)
                            }
                        } catch (e: Throwable) {
                            // A decoding failure is only printed, not logged through UpdateConfig,
                            // and leaves updateInfo null.
                            e.printStackTrace()
                        }
                        if (jString != null) {
                            // parseUpdateInfo returns null for text it cannot parse, so this
                            // assignment may still leave null.
                            updateInfo = UpdateInfoFetcher.parseUpdateInfo(jString)
                        }
                    }
                } else {
                    if ((pFile.length() > 0)) {
                        UpdateConfig.getInstance()
                        // cached file is used for one day (in milliseconds)
                        if (lusct < 86400000L) {
                            // A fresh cache, e.g. 2 hours old (7,200,000 < 86,400,000 ms), is
                            // decoded without a network request.
                            val data = FileUtils.readFile(pFile)
                            var jString: String? = null
                            try {
                                if (Decoder.isLoaded) {
                                    jString = Decoder.decodeStringServer(data)
                                }
                            } catch (e: Throwable) {
                                e.printStackTrace()
                            }
                            if (jString != null) {
                                updateInfo = UpdateInfoFetcher.parseUpdateInfo(jString)
                            }
                        }
                        else {

                            // A cache older than one day is fetched again, its time is recorded
                            // again, and then the new copy is decoded.
                            var isDownSuc = false
                            if (!dir1.exists()) dir1.mkdirs() else {
                                UpdateInfoFetcher.deleteDirContents(dir1)
                            }

                            UpdateInfoFetcher.downloadFile(pFile, url)
                            if (pFile.exists() && (pFile.length() > 0)) {
                                isDownSuc = true
                                val pld =
                                    PrefsStore.getInstance(
                                        AppDatabase.getInstance(
                                            activity
                                        ).context
                                    )
                                pld.prefs.edit().putLong("pl_lusct", System.currentTimeMillis())
                                    .apply()
                            }

                            // If the fetch fails, the stale copy is not used, because
                            // deleteDirContents already removed it, and the result stays null.
                            if (isDownSuc) {
                                val data = FileUtils.readFile(pFile)
                                var jString: String? = null
                                try {
                                    if (Decoder.isLoaded) {
                                        jString = Decoder.decodeStringServer(data)
                                    }
                                } catch (e: Throwable) {
                                    e.printStackTrace()
                                }
                                if (jString != null) {
                                    updateInfo = UpdateInfoFetcher.parseUpdateInfo(jString)
                                }
                            }

                        }


                    } else {
                        // A zero-length cache file is handled like a missing one and downloaded
                        // again.
                        var isDownSuc = false
                        if (!dir1.exists()) dir1.mkdirs() else {
                            UpdateInfoFetcher.deleteDirContents(dir1)
                        }

                        UpdateInfoFetcher.downloadFile(pFile, url)
                        if (pFile.exists() && (pFile.length() > 0)) {
                            isDownSuc = true
                            val pld =
                                PrefsStore.getInstance(
                                    AppDatabase.getInstance(
                                        activity
                                    ).context
                                )
                            pld.prefs.edit().putLong("pl_lusct", System.currentTimeMillis())
                                .apply()
                        }

                        if (isDownSuc) {
                            val data = FileUtils.readFile(pFile)
                            var jString: String? = null
                            try {
                                if (Decoder.isLoaded) {
                                    jString = Decoder.decodeStringServer(data)
                                }
                            } catch (e: Throwable) {
                                e.printStackTrace()
                            }
                            if (jString != null) {
                                updateInfo = UpdateInfoFetcher.parseUpdateInfo(jString)
                            }
                        }
                    }
                }
            }


        } catch (e: Throwable) {
            // Outer handler for file, preference and download errors; the caller receives null.
            UpdateConfig.getInstance().apply {
                init()
                settings.logger.log(e)
            }
        }


        return updateInfo
    }
}
