/*
 * Each helper forwards to one kotlin.io or java.io.File call; only prepareDirectory and
 * cleanDirectory add logic.
 */
package app.support2

import java.io.File

/** File helpers that the app's Kotlin and Java code share, on kotlin.io. */
object FileUtils {

    @JvmStatic
    fun readFile(file: File): ByteArray = file.readBytes()

    @JvmStatic
    fun delete(file: File): Boolean = file.delete()

    @JvmStatic
    fun deleteRecursively(file: File): Boolean = file.deleteRecursively()

    @JvmStatic
    fun extensionOf(file: File): String = file.extension

    @JvmStatic
    fun getBaseName(file: File): String = file.nameWithoutExtension

    /** Makes the folder where it is missing. */
    @JvmStatic
    fun prepareDirectory(dir: File): Boolean = dir.isDirectory || dir.mkdirs()

    /** Deletes what the folder holds and keeps the folder. */
    @JvmStatic
    fun cleanDirectory(dir: File) {
        // listFiles() is null when dir is not a readable folder, so nothing happens. A failure on
        // one entry is ignored, and the rest are still deleted.
        dir.listFiles()?.forEach { it.deleteRecursively() }
    }
}
