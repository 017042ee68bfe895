/*
 * Empties a directory by deleting each listed entry recursively. A missing or unreadable directory
 * lists null and is left as it is.
 */
package lib.android.libbase.utils

import java.io.File

/** File helpers of the base library. */
object FileUtil {
    /** Deletes everything inside [dir]; the directory itself stays. */
    @Suppress("RedundantSuspendModifier")
    suspend fun clearDirectory(dir: File) {
        dir.listFiles()?.forEach { it.deleteRecursively() }
    }
}
