package app.files2

import android.content.Context
import android.text.TextUtils
import app.file.FileStore
import app.util.LocaleUtils
import debug.DebugLogger
import strings.StringDecoder as StringCodec
import java.io.File
import word.office.pelrevik.document.docx.reader.ReaderApplication

object TempFileHelper {
val KEY_PRIMARY = StringCodec.decode("", "")
val KEY_SECONDARY = StringCodec.decode("", "")
val KEY_TERTIARY = StringCodec.decode("", "")
val KEY_QUATERNARY = StringCodec.decode("", "")
val KEY_QUINARY = StringCodec.decode("", "")

val flags: LinkedHashMap<String, Boolean> = run {
    StringCodec.decode("", "")
    StringCodec.decode("", "")
    StringCodec.decode("", "")
    StringCodec.decode("", "")
    StringCodec.decode("", "")

    linkedMapOf(
        Pair(StringCodec.decode("", ""), false),
        Pair(StringCodec.decode("", ""), false),
        Pair(StringCodec.decode("", ""), false),
        Pair(StringCodec.decode("", ""), false),
        Pair(StringCodec.decode("", ""), false)
    )
}

val otherFlags = linkedMapOf(
    Pair(StringCodec.decode("", ""), false),
    Pair(StringCodec.decode("", ""), false),
    Pair(StringCodec.decode("", ""), false),
    Pair(StringCodec.decode("", ""), false),
    Pair(StringCodec.decode("", ""), false)
)
var cachedDir = ""

fun getTypeSuffix(type: Int): String {
    return when(type) {
        1 -> StringCodec.decode("", "")
        2 -> StringCodec.decode("", "")
        3 -> StringCodec.decode("", "")
        4 -> StringCodec.decode("", "")
        5 -> StringCodec.decode("", "")
        else -> ""
    }
}

fun getFileNameForKey(context: Context, key: String): String {
    val localized = LocaleUtils.applyLocale(context)
    val displayName = key.split(StringCodec.decode("", ""))[1]
    var result = displayName
    when (key) {
        KEY_PRIMARY -> {
            result = localized.getString(2131951955, StringCodec.decode("", ""))
        }
        KEY_SECONDARY -> {
            result = localized.getString(2131951955, StringCodec.decode("", ""))
        }
        KEY_TERTIARY -> {
            result = localized.getString(2131951955, StringCodec.decode("", ""))
        }
        KEY_QUATERNARY -> {
            result = localized.getString(2131951955, StringCodec.decode("", ""))
        }
        KEY_QUINARY -> {
            result = localized.getString(2131951955, StringCodec.decode("", ""))
        }
    }

    StringCodec.decode("", "")
    DebugLogger.log()
    return result
}

fun createCacheFile(context: Context, key: String): File? {
    var file: File? = null
    try {
        val docDir = FileStore.getDocumentDir(context).absolutePath
        val separator = File.separator
        val fileName = getFileNameForKey(context, key)
        val cacheDirRoot = StringCodec.decode("", "")
        val rawPath = docDir + separator + cacheDirRoot + separator + fileName
        file = File(rawPath)
        val parent = file.parentFile
        if (parent != null && !parent.exists()) {
            parent.mkdirs()
        }
        if (!file.exists()) {
            if (parent != null) {
                // A matching file already exists in the folder: no new file
                val matching = parent.listFiles(PrefixFilenameFilter(file))
                if (matching != null && matching.size != 0) {
                    return null
                }
            }
            file.createNewFile()
        }
    } catch (e: Exception) {
        e.printStackTrace()
        file = null
    }
    return file
}

fun isInCacheDir(path: String): Boolean {
    if (!TextUtils.isEmpty(path)) {
        val cacheDirRoot = StringCodec.decode("", "")
        if (path.contains(cacheDirRoot)) {
            try {
                if (cachedDir.isEmpty()) {
                    val ctx = ReaderApplication.getAppContext()
                    val docDir = FileStore.getDocumentDir(ctx).absolutePath
                    val separator = File.separator
                    val cacheDirKey = StringCodec.decode("", "")
                    val targetPath = docDir + separator + cacheDirKey
                    cachedDir = File(targetPath).absolutePath
                }
                return path.startsWith(cachedDir)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    return false
}
}
