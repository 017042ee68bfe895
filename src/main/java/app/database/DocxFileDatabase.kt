package app.database

import app.util3.AppHelper
import app.ads.AdItem
import app.pgads.PgAdFormat
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import collection.HashArray
import common.PreferenceReader
import common.SoundPlayer
import containers.ContainerHelpers
import logging.LogUtil
import app.files2.TempFileHelper
import debug.DebugLogger
import streams.MediaFilter
import strings.StringDecoder
import java.io.File
import java.io.FileOutputStream
import java.util.ConcurrentModificationException
import java.util.Objects
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import word.office.pelrevik.document.docx.reader.ReaderApplication
import word.office.pelrevik.document.docx.reader.data.DocxFileInfo

open class DocxFileDatabase {

    companion object {

        @JvmField
        var instance: DocxFileDatabase? = null

        @JvmField
        var sLoaded: Boolean = false

        @JvmField
        var sInitialized: Boolean = false

        @JvmField
        var sPlayer: SoundPlayer? = null

        // Cached mute flag: -1 not read yet, 0 not muted, 1 muted
        @JvmField
        var muteState = -1

        @JvmStatic
        fun insertFileInfo(context: Context, mDFileInfo: DocxFileInfo): Long {

            var db: SQLiteDatabase? = null
            var dbHelper: DatabaseHelper? = null
            var id = 0L
            try {
                dbHelper = DatabaseHelper(context)
                db = dbHelper.writableDatabase
                val values = ContentValues()
                values.put(StringDecoder.decode("", ""), mDFileInfo.mediaSoreId)
                values.put(StringDecoder.decode("", ""), mDFileInfo.fileName)
                values.put(StringDecoder.decode("", ""), mDFileInfo.filePath)
                values.put(StringDecoder.decode("", ""), mDFileInfo.fileUrl)
                values.put(StringDecoder.decode("", ""), mDFileInfo.fileSize)
                values.put(StringDecoder.decode("", ""), mDFileInfo.mimeType)
                values.put(StringDecoder.decode("", ""), mDFileInfo.createDate)
                values.put(StringDecoder.decode("", ""), mDFileInfo.modifyDate)
                values.put(StringDecoder.decode("", ""), mDFileInfo.isFavorite)
                values.put(StringDecoder.decode("", ""), mDFileInfo.favoriteData)
                values.put(StringDecoder.decode("", ""), mDFileInfo.isRecent)
                values.put(StringDecoder.decode("", ""), mDFileInfo.recentData)
                values.put(StringDecoder.decode("", ""), mDFileInfo.otherStrOne)
                values.put(StringDecoder.decode("", ""), mDFileInfo.otherStrTwo)
                values.put(StringDecoder.decode("", ""), mDFileInfo.otherStrThree)
                values.put(StringDecoder.decode("", ""), mDFileInfo.otherStrAll)
                values.put(StringDecoder.decode("", ""), mDFileInfo.isOtherBoolOne)
                values.put(StringDecoder.decode("", ""), mDFileInfo.isOtherBoolTwo)
                values.put(StringDecoder.decode("", ""), mDFileInfo.isOtherBoolThree)
                values.put(StringDecoder.decode("", ""), mDFileInfo.isOtherBoolFour)
                values.put(StringDecoder.decode("", ""), mDFileInfo.otherIntOne)
                values.put(StringDecoder.decode("", ""), mDFileInfo.otherIntTwo)
                values.put(StringDecoder.decode("", ""), mDFileInfo.otherIntThree)
                values.put(StringDecoder.decode("", ""), mDFileInfo.otherIntFour)
                values.put(StringDecoder.decode("", ""), mDFileInfo.otherLongOne)
                values.put(StringDecoder.decode("", ""), mDFileInfo.otherLongTwo)
                values.put(StringDecoder.decode("", ""), mDFileInfo.otherLongThree)
                values.put(StringDecoder.decode("", ""), mDFileInfo.otherLongFour)
                id = db.insert(StringDecoder.decode("", ""), null, values)
                mDFileInfo.id = id
            } catch (e: Exception) {
                e.printStackTrace()
                StringDecoder.decode("", "")
                e.message
                DebugLogger.logError()
            } finally {
                dbHelper?.close()
                if (db?.isOpen == true) {
                    db.close()
                }
            }
            return id
        }

        @JvmStatic
        fun insertFileInfos(context: Context, list: ArrayList<DocxFileInfo>) {
            var db: SQLiteDatabase? = null
            var dbHelper: DatabaseHelper? = null
            try {
                dbHelper = DatabaseHelper(context)
                db = dbHelper.writableDatabase
                db.beginTransaction()
                for (mDFileInfo in list) {
                    val values = ContentValues()
                    values.put(StringDecoder.decode("", ""), mDFileInfo.mediaSoreId)
                    values.put(StringDecoder.decode("", ""), mDFileInfo.fileName)
                    values.put(StringDecoder.decode("", ""), mDFileInfo.filePath)
                    values.put(StringDecoder.decode("", ""), mDFileInfo.fileUrl)
                    values.put(StringDecoder.decode("", ""), mDFileInfo.fileSize)
                    values.put(StringDecoder.decode("", ""), mDFileInfo.mimeType)
                    values.put(StringDecoder.decode("", ""), mDFileInfo.createDate)
                    values.put(StringDecoder.decode("", ""), mDFileInfo.modifyDate)
                    values.put(StringDecoder.decode("", ""), mDFileInfo.isFavorite)
                    values.put(StringDecoder.decode("", ""), mDFileInfo.favoriteData)
                    values.put(StringDecoder.decode("", ""), mDFileInfo.isRecent)
                    values.put(StringDecoder.decode("", ""), mDFileInfo.recentData)
                    values.put(StringDecoder.decode("", ""), mDFileInfo.otherStrOne)
                    values.put(StringDecoder.decode("", ""), mDFileInfo.otherStrTwo)
                    values.put(StringDecoder.decode("", ""), mDFileInfo.otherStrThree)
                    values.put(StringDecoder.decode("", ""), mDFileInfo.otherStrAll)
                    values.put(StringDecoder.decode("", ""), mDFileInfo.isOtherBoolOne)
                    values.put(StringDecoder.decode("", ""), mDFileInfo.isOtherBoolTwo)
                    values.put(StringDecoder.decode("", ""), mDFileInfo.isOtherBoolThree)
                    values.put(StringDecoder.decode("", ""), mDFileInfo.isOtherBoolFour)
                    values.put(StringDecoder.decode("", ""), mDFileInfo.otherIntOne)
                    values.put(StringDecoder.decode("", ""), mDFileInfo.otherIntTwo)
                    values.put(StringDecoder.decode("", ""), mDFileInfo.otherIntThree)
                    values.put(StringDecoder.decode("", ""), mDFileInfo.otherIntFour)
                    values.put(StringDecoder.decode("", ""), mDFileInfo.otherLongOne)
                    values.put(StringDecoder.decode("", ""), mDFileInfo.otherLongTwo)
                    values.put(StringDecoder.decode("", ""), mDFileInfo.otherLongThree)
                    values.put(StringDecoder.decode("", ""), mDFileInfo.otherLongFour)
                    val rowId = db.insert(StringDecoder.decode("", ""), null, values)
                    mDFileInfo.id = rowId
                }
                db.setTransactionSuccessful()
            } catch (e: Exception) {
                e.printStackTrace()
                StringDecoder.decode("", "")
                e.message
                DebugLogger.logError()
            } finally {
                if (db?.isOpen == true) {
                    if (db.inTransaction()) {
                        db.endTransaction()
                    }
                    db.close()
                }
                dbHelper?.close()
            }
        }

        @JvmStatic
        fun deleteFileInfo(context: Context, mDFileInfo: DocxFileInfo) {

            var db: SQLiteDatabase? = null
            var dbHelper: DatabaseHelper? = null
            try {
                dbHelper = DatabaseHelper(context)
                db = dbHelper.writableDatabase
                db.delete(
                    StringDecoder.decode("", ""), StringDecoder.decode(
                        "",
                        ""
                    ) + mDFileInfo.id, null
                )
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                dbHelper?.close()
                if (db?.isOpen == true) {
                    db.close()
                }
            }
        }

        @JvmStatic
        fun deleteFileInfos(context: Context, list: ArrayList<DocxFileInfo>) {
            var db: SQLiteDatabase? = null
            var dbHelper: DatabaseHelper? = null
            try {
                dbHelper = DatabaseHelper(context)
                db = dbHelper.writableDatabase
                db.beginTransaction()
                for (mDFileInfo in list) {
                    db.delete(
                        StringDecoder.decode("", ""), StringDecoder.decode(
                            "",
                            ""
                        ) + mDFileInfo.id, null
                    )
                }
                db.setTransactionSuccessful()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                if (db?.isOpen == true) {
                    if (db.inTransaction()) {
                        db.endTransaction()
                    }
                    db.close()
                }
                dbHelper?.close()
            }
        }

        @JvmStatic
        fun getAllFileInfos(context: Context): ArrayList<DocxFileInfo> {
            var db: SQLiteDatabase? = null
            var dbHelper: DatabaseHelper? = null
            var cursor: Cursor? = null
            val allFileInfos = ArrayList<DocxFileInfo>()
            try {
                dbHelper = DatabaseHelper(context)
                db = dbHelper.readableDatabase
                cursor = db.rawQuery(
                    StringDecoder.decode(
                        "",
                        "",
                    ),
                    null
                )
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        allFileInfos.add(cursorToFileInfo(cursor))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                StringDecoder.decode("", "")
                e.message
                DebugLogger.logError()
            } finally {
                dbHelper?.close()
                if (db?.isOpen == true) {
                    db.close()
                }
                if (cursor?.isClosed == false) {
                    cursor.close()
                }
            }
            return allFileInfos
        }

        @JvmStatic
        fun queryFileInfosByMimeType(context: Context, mimeType: Int): ArrayList<DocxFileInfo> {
            var db: SQLiteDatabase? = null
            var dbHelper: DatabaseHelper? = null
            var cursor: Cursor? = null
            val fileInfoList = ArrayList<DocxFileInfo>()
            try {
                dbHelper = DatabaseHelper(context)
                db = dbHelper.readableDatabase
                cursor = db.rawQuery(
                    StringDecoder.decode(
                        "",
                        ""
                    ) + mimeType + StringDecoder.decode("", "")
                            + StringDecoder.decode("", "") + StringDecoder.decode(
                        "",
                        ""
                    ), null
                )
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        fileInfoList.add(cursorToFileInfo(cursor))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                dbHelper?.close()
                if (db?.isOpen == true) {
                    db.close()
                }
                if (cursor?.isClosed == false) {
                    cursor.close()
                }
            }
            return fileInfoList
        }

        @JvmStatic
        fun queryFileInfosByIds(context: Context, list: ArrayList<String>): ArrayList<DocxFileInfo> {

            var db: SQLiteDatabase? = null
            var cursor: Cursor? = null
            var dbHelper: DatabaseHelper? = null
            val fileInfoList = ArrayList<DocxFileInfo>()
            try {
                dbHelper = DatabaseHelper(context)
                db = dbHelper.readableDatabase
                System.currentTimeMillis()
                val queryInFileds = StringBuilder()
                val queryInParams = ArrayList<String>()
                // Ids are queried in batches, flushed at every hundredth id and at the last one
                for (i in list.indices) {
                    queryInFileds.append(StringDecoder.decode("", ""))
                    queryInParams.add(list[i])
                    if ((i == 0 || i % 100 != 0) && i != list.size - 1) {
                        if (i != list.size - 1) {
                            queryInFileds.append(StringDecoder.decode("", ""))
                        }
                    } else {
                        cursor = db.rawQuery(
                            StringDecoder.decode(
                                "",
                                ""
                            ) + queryInFileds.toString() + StringDecoder.decode(
                                "",
                                ""
                            ), queryInParams.toTypedArray<String>()
                        )
                        while (cursor.moveToNext()) {
                            fileInfoList.add(cursorToFileInfo(cursor))
                        }
                        cursor.close()
                        queryInFileds.setLength(0)
                        queryInParams.clear()
                    }
                }
                val tag = StringDecoder.decode("", "")
                StringDecoder.decode("", "")
                fileInfoList.size
                DebugLogger.log(tag)
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                if (db?.isOpen == true) {
                    db.close()
                }
                dbHelper?.close()
                if (cursor?.isClosed == false) {
                    cursor.close()
                }
            }
            return fileInfoList
        }

        @JvmStatic
        fun getFileInfoByPath(context: Context, path: String): DocxFileInfo? {
            var db: SQLiteDatabase? = null
            var dbHelper: DatabaseHelper? = null
            var cursor: Cursor? = null
            var mDFileInfo: DocxFileInfo? = null
            try {
                dbHelper = DatabaseHelper(context)
                db = dbHelper.readableDatabase
                cursor = db.rawQuery(
                    StringDecoder.decode(
                        "",
                        ""
                    ), arrayOf(path)
                )
                if (cursor != null && cursor.moveToNext()) {
                    mDFileInfo = cursorToFileInfo(cursor)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                dbHelper?.close()
                if (db?.isOpen == true) {
                    db.close()
                }
                if (cursor?.isClosed == false) {
                    cursor.close()
                }
            }
            return mDFileInfo
        }

        @JvmStatic
        fun updateFileInfo(context: Context, mDFileInfo: DocxFileInfo): Boolean {
            var db: SQLiteDatabase? = null
            var dbHelper: DatabaseHelper? = null
            var result: Long = 0

            try {
                dbHelper = DatabaseHelper(context)
                db = dbHelper.writableDatabase
                val values = ContentValues()
                values.put(StringDecoder.decode("", ""), mDFileInfo.fileName)
                values.put(StringDecoder.decode("", ""), mDFileInfo.filePath)
                values.put(StringDecoder.decode("", ""), mDFileInfo.fileSize)
                values.put(StringDecoder.decode("", ""), mDFileInfo.modifyDate)
                values.put(StringDecoder.decode("", ""), mDFileInfo.createDate)
                result = db.update(
                    StringDecoder.decode(
                        "",
                        ""
                    ), values, StringDecoder.decode(
                        "",
                        ""
                    ) + mDFileInfo.id, null
                ).toLong()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                dbHelper?.close()
                if (db?.isOpen == true) {
                    db.close()
                }
            }
            return result != 0L
        }

        @JvmStatic
        fun updateRecentAndFavorite(context: Context, mDFileInfo: DocxFileInfo): Boolean {
            var db: SQLiteDatabase? = null
            var dbHelper: DatabaseHelper? = null
            var result: Long = 0

            try {
                dbHelper = DatabaseHelper(context)
                db = dbHelper.writableDatabase
                val values = ContentValues()
                values.put(StringDecoder.decode("", ""), mDFileInfo.isRecent)
                values.put(StringDecoder.decode("", ""), mDFileInfo.recentData)
                values.put(StringDecoder.decode("", ""), mDFileInfo.isFavorite)
                values.put(StringDecoder.decode("", ""), mDFileInfo.favoriteData)
                result = db.update(
                    StringDecoder.decode(
                        "",
                        ""
                    ), values, StringDecoder.decode(
                        "",
                        ""
                    ) + mDFileInfo.id, null
                ).toLong()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                dbHelper?.close()
                if (db?.isOpen == true) {
                    db.close()
                }
            }
            return result != 0L
        }

        @JvmStatic
        fun addFileInfoFromAsset(
            mimeType: Int,
            path: String,
            fileName: String,
            mutableList: ArrayList<DocxFileInfo>
        ) {
            val startTag = StringDecoder.decode("", "")
            StringDecoder.decode(
                "",
                ""
            )
            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
            DebugLogger.log(startTag)
            var mDFileInfo: DocxFileInfo? = null
            var dbHelper: DatabaseHelper? = null
            var cursor: Cursor? = null
            var db: SQLiteDatabase? = null
            try {
                dbHelper = DatabaseHelper(ReaderApplication.getAppContext())
                db = dbHelper.readableDatabase
                cursor = db.rawQuery(
                    StringDecoder.decode(
                        "",
                        ""
                    ), arrayOf<String>(mimeType.toString(), path + StringDecoder.decode("", ""))
                )
                if (cursor != null && cursor.moveToNext()) {
                    mDFileInfo = cursorToFileInfo(cursor)
                }
            } catch (e: Exception) {
                val errorTag = StringDecoder.decode("", "")
                StringDecoder.decode(
                    "",
                    ""
                )
                e.message
                DebugLogger.log(errorTag)
                e.printStackTrace()
            } finally {
                dbHelper?.close()
                if (db?.isOpen == true) {
                    db.close()
                }
                if (cursor?.isClosed == false) {
                    cursor.close()
                }
            }
            if (null == mDFileInfo) {
                val context = ReaderApplication.getAppContext()
                // Copy the asset into the cache folder
                var cacheFile: File? = null
                try {
                    cacheFile = TempFileHelper.createCacheFile(context, fileName)
                    if (null != cacheFile) {
                        context.applicationContext.resources.assets.open(fileName).use { inputStream ->
                            MediaFilter.copyStream(inputStream, FileOutputStream(cacheFile))
                        }
                        if (cacheFile.exists() && cacheFile.length() > 0) {
                            cacheFile.absolutePath
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                val file = TempFileHelper.createCacheFile(context, fileName)
                val fileTag = StringDecoder.decode("", "")
                StringDecoder.decode(
                    "",
                    ""
                )
                Objects.toString(file)
                DebugLogger.log(fileTag)
                if (null != file && file.exists() && file.length() > 0) {
                    val newFileInfo = DocxFileInfo()
                    newFileInfo.fileName = file.name
                    newFileInfo.filePath = file.absolutePath
                    newFileInfo.fileSize = file.length()
                    newFileInfo.createDate = file.lastModified()
                    newFileInfo.modifyDate = file.lastModified()
                    newFileInfo.mimeType = mimeType
                    insertFileInfo(context, newFileInfo)
                    val fileInfo = getFileInfoByPath(context, file.absolutePath)
                    val insertedTag = StringDecoder.decode("", "")
                    StringDecoder.decode(
                        "",
                        ""
                    )
                    Objects.toString(fileInfo)
                    DebugLogger.log(insertedTag)
                    if (null != fileInfo) {
                        mutableList.add(fileInfo)
                    }
                } else if (file == null) {
                    LogUtil.write(
                        "C29MdABIVWw4ZR4tcT4-",
                        "PgpZGBM4",
                        "FWFYOVI-WD4mYi10UGw3IFluMWUidAVlF28SaQJlFWQJbVlGDGwDIAtzWG5MbGw=",
                        "sql6efEz"
                    )
                } else {
                    val emptyFileTag = StringDecoder.decode("", "")
                    StringDecoder.decode(
                        "",
                        ""
                    )
                    file.exists()
                    StringDecoder.decode(
                        "",
                        ""
                    )
                    file.length()
                    DebugLogger.log(emptyFileTag)
                }
            } else {
                val foundTag = StringDecoder.decode("", "")
                StringDecoder.decode(
                    "",
                    ""
                )
                StringDecoder.decode(
                    "",
                    ""
                )
                DebugLogger.log(foundTag)
            }
        }

        @JvmStatic
        fun cursorToFileInfo(cursor: Cursor): DocxFileInfo {
            val fileInfo = DocxFileInfo()
            fileInfo.id = cursor.getLong(cursor.getColumnIndexOrThrow(StringDecoder.decode("", "")))
            fileInfo.mediaSoreId = cursor.getLong(cursor.getColumnIndexOrThrow(StringDecoder.decode("", "")))
            fileInfo.fileName = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("", "")))
            fileInfo.filePath = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("", "")))
            fileInfo.fileUrl = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("", "")))
            fileInfo.fileSize = cursor.getLong(cursor.getColumnIndexOrThrow(StringDecoder.decode("", "")))
            fileInfo.mimeType = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.decode("", "")))
            fileInfo.createDate = cursor.getLong(cursor.getColumnIndexOrThrow(StringDecoder.decode("", "")))
            fileInfo.modifyDate = cursor.getLong(cursor.getColumnIndexOrThrow(StringDecoder.decode("", "")))
            fileInfo.isFavorite = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))) != 0
            fileInfo.favoriteData = cursor.getLong(cursor.getColumnIndexOrThrow(StringDecoder.decode("", "")))
            fileInfo.isRecent = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))) != 0
            fileInfo.recentData = cursor.getLong(cursor.getColumnIndexOrThrow(StringDecoder.decode("", "")))
            fileInfo.otherStrOne = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("", "")))
            fileInfo.otherStrTwo = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("", "")))
            fileInfo.otherStrThree = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("", "")))
            fileInfo.otherStrAll = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("", "")))
            fileInfo.isOtherBoolOne = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))) != 0
            fileInfo.isOtherBoolTwo = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))) != 0
            fileInfo.isOtherBoolThree = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))) != 0
            fileInfo.isOtherBoolFour = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))) != 0
            fileInfo.otherIntOne = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.decode("", "")))
            fileInfo.otherIntTwo = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.decode("", "")))
            fileInfo.otherIntThree = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.decode("", "")))
            fileInfo.otherIntFour = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.decode("", "")))
            fileInfo.otherLongOne = cursor.getLong(cursor.getColumnIndexOrThrow(StringDecoder.decode("", "")))
            fileInfo.otherLongTwo = cursor.getLong(cursor.getColumnIndexOrThrow(StringDecoder.decode("", "")))
            fileInfo.otherLongThree = cursor.getLong(cursor.getColumnIndexOrThrow(StringDecoder.decode("", "")))
            fileInfo.otherLongFour = cursor.getLong(cursor.getColumnIndexOrThrow(StringDecoder.decode("", "")))
            return fileInfo
        }

        @JvmStatic
        @Synchronized
        fun getInstance(): DocxFileDatabase {
            if (instance == null) {
                instance = DocxFileDatabase()
            }
            return instance!!
        }

        @JvmStatic
        fun collectPageFiles(packageType: String, list: ArrayList<AdItem>, result: ArrayList<AdItem>) {
            val pageFile = when {
                packageType == "pg-b" -> AppHelper.findEntry(PgAdFormat.BANNER, "r", list)
                packageType == "pg-n" -> AppHelper.findEntry(PgAdFormat.NATIVE, "r", list)
                packageType.startsWith("pg-nb-") -> AppHelper.findEntry(PgAdFormat.NATIVE, packageType, list)
                packageType.startsWith("pg-b-") -> AppHelper.findEntry(PgAdFormat.BANNER, packageType, list)
                else -> null
            }
            if (pageFile != null) {
                result.add(pageFile)
            }
        }

        @JvmStatic
        fun collectOutlinePages(packageType: String, list: ArrayList<AdItem>, result: ArrayList<AdItem>) {
            val outlinePage = when {
                packageType == "pg-o" -> AppHelper.findEntry(PgAdFormat.OPEN, "r", list)
                packageType.startsWith("pg-o-") -> AppHelper.findEntry(PgAdFormat.OPEN, packageType, list)
                else -> null
            }
            if (outlinePage != null) {
                result.add(outlinePage)
            }
        }

        @JvmStatic
        fun isMuted(context: Context?): Boolean {
            if (muteState == -1) {
                muteState =
                    if (PreferenceReader.getPreferences(context).getBoolean("mute_voice", false) || PreferenceReader.getInt(
                            context,
                            null,
                            "isMuted",
                            0
                        ) == 1
                    ) 1 else 0
            }
            return muteState == 1
        }

        @JvmStatic
        fun interleave(first: String, second: String): String {
            val lengthDifference: Int = first.length - second.length
            if (lengthDifference < 0 || lengthDifference > 1) {
                throw IllegalArgumentException("Invalid input received")
            }
            val mergedStringBuilder: StringBuilder = StringBuilder(first.length + second.length)

            var index: Int = 0

            while (index < first.length) {
                mergedStringBuilder.append(first[index])

                if (second.length > index) {
                    mergedStringBuilder.append(second[index])
                }

                index++
            }

            return mergedStringBuilder.toString()
        }

        @JvmStatic
        fun allocateArrays(
            hashArray: HashArray, size: Int
        ) {
            hashArray.hashes = IntArray(size)
            hashArray.values = arrayOfNulls<Any?>(size)
        }

        @JvmStatic
        fun indexOfEntry(
            hashArray: HashArray, hash: Any?, key: Int
        ): Int {
            val size: Int = hashArray.size
            if (size == 0) {
                return -1
            }
            val index: Int
            try {
                index = ContainerHelpers.binarySearch(hashArray.size, key, hashArray.hashes)
            } catch (_: IndexOutOfBoundsException) {
                throw ConcurrentModificationException()
            }
            if (index < 0 || hash == hashArray.values.get(index)) {
                return index
            }
            // Look at the neighbours that share the same hash
            var endIndex = index + 1
            while (endIndex < size && hashArray.hashes.get(endIndex) == key) {
                if (hash == hashArray.values.get(endIndex)) {
                    return endIndex
                }
                endIndex++
            }
            var startIndex = index - 1
            while (startIndex >= 0 && hashArray.hashes.get(startIndex) == key) {
                if (hash == hashArray.values.get(startIndex)) {
                    return startIndex
                }
                startIndex--
            }
            return endIndex.inv()
        }

        @JvmStatic
        fun <R, T> createUninterceptedCoroutine(
            block: suspend R.() -> T,
            receiver: R,
            completion: Continuation<T>
        ): Continuation<Unit> {
            return block.createCoroutineUnintercepted(receiver, completion)
        }

        @JvmStatic
        fun <T> interceptedContinuation(continuation: Continuation<T>): Continuation<T> {
            return continuation.intercepted()
        }

        @JvmStatic
        fun <R, T> runUninterceptedOrReturn(
            block: suspend R.() -> T,
            receiver: R,
            completion: Continuation<T>
        ): Any? {
            return block.startCoroutineUninterceptedOrReturn(receiver, completion)
        }
    }
}
