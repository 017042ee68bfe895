/*
 * Empties a folder by deleting each entry recursively; when listFiles gives null, nothing happens.
 */
package word.office.pelrevik.document.docx.reader.util.extension

import java.io.File

/** Work on the app's own folders. */
object FileExtensions {

    /** Deletes everything in the folder, leaving the folder itself. */
    @JvmStatic
    fun clearDirectory(dir: File) {
        dir.listFiles()?.forEach { it.deleteRecursively() }
    }
}
