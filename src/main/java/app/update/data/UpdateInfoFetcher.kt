/*
 * Provides shared helpers for the update cache: emptying the cache folder, streaming a URL into a
 * file, and turning decoded JSON text into UpdateInfo. The two Lambda classes call them in that
 * order: clear, download, then parse. Each helper catches its own exceptions and logs them through
 * UpdateConfig. Callers therefore detect failure only by checking the file on disk or getting a
 * null result.
 */
package app.update.data

import app.upgrade.UpdateConfig
import org.json.JSONObject
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL

object UpdateInfoFetcher {


    /**
     * Deletes only direct children; File.delete fails without error on a non-empty subdirectory,
     * which stays. A missing path or plain file fails the isDirectory check, and nothing is
     * deleted.
     */
    fun deleteDirContents(dir: File) {
        try {
            if (dir.isDirectory) {

                dir.listFiles()?.forEach {
                    it.delete()
                }
            }
        } catch (e: Throwable) {
            UpdateConfig.getInstance().apply {
                init()
                settings.logger.log(e)
            }
        }
    }

    /**
     * Synchronized on the object, so concurrent calls, e.g. from both Lambda classes, cannot write
     * the cached file at the same time.
     */
    @Synchronized
    fun downloadFile(file: File, url: String) {
        try {
            val link = URL(url)
            val connection = link.openConnection()
            connection.apply {
                // The cast throws ClassCastException for non-HTTP connections, and the catch below
                // logs it.
                this as HttpURLConnection
                // Connecting and each read give up after 5000 ms, so a stalled server ends the
                // download with a logged timeout.
                connectTimeout = 5000
                readTimeout = 5000
                connect()
                // For HTTP error statuses getInputStream throws before FileOutputStream is
                // created, so no file is written and callers find it missing.
                val inputStream = this.inputStream
                val outputStream = FileOutputStream(file)

                // Copies in 1 KB chunks until read returns -1, e.g. a 2500-byte body is written as
                // 1024 + 1024 + 452.
                val buffer = ByteArray(1024)
                var bytesRead: Int
                while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                    outputStream.write(buffer, 0, bytesRead)
                }

                outputStream.flush()
                outputStream.close()
                inputStream.close()

            }
        } catch (e: Throwable) {
            UpdateConfig.getInstance().apply {
                init()
                settings.logger.log(e)
            }
        }
    }

    /**
     * Uses opt* accessors, so missing keys yield "", 0 or null rather than throwing; text that is
     * not a JSON object throws in the constructor and leads to a null result.
     */
    fun parseUpdateInfo(jsonData: String): UpdateInfo? {
        try {
            val jsonObject = JSONObject(jsonData)

            // 解析顶层字段
            val name = jsonObject.optString("name")
            val plan = jsonObject.optString("plan")

            // 解析 planA
            val planAObj = jsonObject.optJSONObject("planA")
            // Without a "planA" object the result still holds a PlanA with an empty title and an
            // empty list.
            val planATitle = planAObj?.optString("title") ?: ""
            val planAList = arrayListOf<UpdateItemA>()
            planAObj?.optJSONArray("list")?.let { jsonArray ->
                for (i in 0 until jsonArray.length()) {
                    val item = jsonArray.optJSONObject(i)
                    val itemId = item.optInt("id")
                    val content = item.optString("content")
                    // Items keep array order, and a missing "id" becomes 0.
                    planAList.add(UpdateItemA(itemId, content))
                }
            }
            val planA = PlanA(planATitle, planAList)

            // 解析 planB
            val planBObj = jsonObject.optJSONObject("planB")
            val languageObj = planBObj?.optJSONObject("lan")

            // Filled from every key of "lan"; a key whose value is not an array maps to an empty
            // list.
            val translations = HashMap<String, ArrayList<String>>()
            languageObj?.let { lan ->
                val keys = lan.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    val jsonArray = lan.optJSONArray(key)
                    val list = ArrayList<String>()
                    jsonArray?.let { array ->
                        for (j in 0 until array.length()) {
                            // optString turns non-string elements into their string form.
                            list.add(array.optString(j))
                        }
                    }
                    translations[key] = list
                }
            }

            val language = Language(translations)

            // planB is likewise never null in a successful result, even when "planB" is absent.
            val planB = PlanB(language)

            // 返回完整的 UpdateInfo 对象
            return UpdateInfo(
                name = name,
                plan = plan,
                planA = planA,
                planB = planB
            )
        } catch (e: Throwable) {
            UpdateConfig.getInstance().apply {
                init()
                settings.logger.log(e)
            }
        }
        return null
    }
}
