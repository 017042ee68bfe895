@file:JvmName("StorageUtils")

package app.files2

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.DocumentsContract
import app.base.BaseActivity
import app.config.AppConfig
import androidx.documentfile.provider.DocumentFile
import strings.StringDecoder as StringCodec
import java.io.File

fun Context.findDocumentFile(target: File): DocumentFile? {
    val treeUri = AppConfig.getInstance(this).treeUri

    var currentAccessHandle: DocumentFile? = null
    var treeUriObj: Uri? = null
    if (treeUri != null && treeUri.isNotEmpty()) {
        treeUriObj = Uri.parse(treeUri)
        val rootDocUri =
            DocumentsContract.buildDocumentUriUsingTree(treeUriObj, DocumentsContract.getTreeDocumentId(treeUriObj))
        currentAccessHandle = DocumentFile.fromTreeUri(this, rootDocUri)
    }

    if (treeUriObj == null) return null

    val sdCardPath = getSdCardPath()
    if (sdCardPath == null) {
        // No SD card path, cannot resolve relative path
        return null
    }

    val absolutePath = target.absolutePath
    val relativePath: String? = if (target.path.indexOf(sdCardPath, 0, false) == -1) null else {
        absolutePath.substring(sdCardPath.length)
    }

    if (relativePath == null) {
        StringCodec.decode("", "")
        target.path
        StringCodec.decode("", "")
        StringCodec.decode("", "")
        return null
    }

    val pathParts = relativePath.removePrefix(File.separator).split(StringCodec.decode("", ""))

    // Walk down the tree: exact name match first, then case-insensitive
    for (part in pathParts) {
        val parent = currentAccessHandle!!
        val leftQueryValue = parent.listFiles().firstOrNull { part == it.name }
        currentAccessHandle = leftQueryValue
            ?: parent.listFiles().firstOrNull { it != null && part.equals(it.name, ignoreCase = true) }

        if (currentAccessHandle == null) return null
    }
    return currentAccessHandle
}

// Looks up the path of the removable storage volume through reflection
fun Context.getSdCardPath(): String? {
    return try {
        val storageManager = getSystemService(StringCodec.decode("", ""))
        val volumeInfoClass =
            Class.forName(StringCodec.decode("", ""))
        val getVolumes = storageManager!!.javaClass.getMethod(StringCodec.decode("", ""))
        val isRemovable = volumeInfoClass.getMethod(StringCodec.decode("", ""))

        val storageVolumes = getVolumes.invoke(storageManager)

        if (storageVolumes != null) {
            val length = java.lang.reflect.Array.getLength(storageVolumes)
            for (i in 0 until length) {
                val storageVolume = java.lang.reflect.Array.get(storageVolumes, i)
                val isRemovableResult = isRemovable.invoke(storageVolume) as Boolean
                if (isRemovableResult) {
                    val path: String? = if (Build.VERSION.SDK_INT >= 30) {
                        val getPath = volumeInfoClass.getMethod(StringCodec.decode("", ""))
                        val fileResult = getPath.invoke(storageVolume)
                        fileResult?.let { (fileResult as File).absolutePath }
                    } else {
                        val getPath = volumeInfoClass.getMethod(StringCodec.decode("", ""))
                        getPath.invoke(storageVolume) as String?
                    }
                    return path
                }
            }
            null
        } else {
            null
        }
    } catch (e: Throwable) {
        null
    }
}

fun Uri.isSdCardTreeUri(): Boolean {
    if (StringCodec.decode("", "") == this.authority) {
        val treeDocId = DocumentsContract.getTreeDocumentId(this)
        if (treeDocId.endsWith(StringCodec.decode("", ""))) {
            if (StringCodec.decode("", "") == this.authority) {
                val treeDocId2 = DocumentsContract.getTreeDocumentId(this)
                if (treeDocId2.contains(StringCodec.decode("", ""))) return false

                val treeDocId3 = DocumentsContract.getTreeDocumentId(this)
                if (treeDocId3.contains(StringCodec.decode("", ""))) return false
            }
            return true
        }
    }
    return false
}

fun Context.isPermissionLost(path: String): Boolean {
    val sdCardPath = getSdCardPath()
    return if (Build.VERSION.SDK_INT < 30 &&
        sdCardPath != null && sdCardPath.isNotBlank() && path.startsWith(sdCardPath) &&
        (sdCardPath == null || sdCardPath.isBlank() ||
                !Environment.getExternalStorageDirectory().absolutePath.equals(
                    sdCardPath,
                    ignoreCase = true
                ))
    ) {
        val savedUri = AppConfig.getInstance(this).treeUri
        val permissions = contentResolver.persistedUriPermissions

        val treeUri = permissions.any { it.uri.toString() == savedUri }
        if (!treeUri) {
            AppConfig.getInstance(this).treeUri = ""
            AppConfig.getInstance(this).saveConfig(this)
        }
        !treeUri
    } else {
        false
    }
}

fun BaseActivity.saveTreeUri(data: Intent) {
    val uri = data.data
    if (uri != null) {
        AppConfig.getInstance(this).treeUri = uri.toString()
        AppConfig.getInstance(this).saveConfig(this)
        applicationContext.contentResolver.takePersistableUriPermission(
            uri,
            Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
        )
    }
}
