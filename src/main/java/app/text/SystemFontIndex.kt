/*
 * Builds a map from font full names to file paths by scanning a fixed list of system font
 * directories and reading each font's name with FontNameReader. listFontFiles scans once and
 * caches the list. ensureIndexed fills fontPathsByName under a lock, then sets indexBuilt.
 * startAsyncBuild sets indexBuilding and hands the work to a background thread.
 */
package app.text

import app.support2.FileUtils
import java.io.File
import java.util.concurrent.ConcurrentHashMap

object SystemFontIndex {
    private val fontDirectories = listOf(
        "/system/fonts",
        "/system_ext/fonts",
        "/product/fonts",
        "/vendor/fonts",
        "/odm/fonts",
        "/oem/fonts"
    )
    private val fontExtensions = setOf("ttf", "otf", "ttc", "otc")

    // Font lookup index: font name -> file path (any file this app can read)
    @JvmField
    val fontPathsByName: ConcurrentHashMap<String, String> = ConcurrentHashMap()
    @Volatile
    @JvmField
    var indexBuilt: Boolean = false
    @Volatile
    @JvmField
    var indexBuilding: Boolean = false
    @Volatile
    private var fontFiles: List<File>? = null

    /**
     * After the first scan this returns the cached list, so files added later are not seen. A scan
     * that finds nothing still caches an empty list.
     */
    fun listFontFiles(): List<File> {
        fontFiles?.let { return it }
        val out = ArrayList<File>()
        for (dir in fontDirectories) {
            // A failure in one directory is swallowed, so the remaining directories are still
            // scanned.
            try {
                val d = File(dir)
                if (!d.exists() || !d.isDirectory || !d.canRead()) continue
                val children = d.listFiles() ?: continue
                for (f in children) {
                    if (!f.isFile || !f.canRead()) continue
                    val ext = FileUtils.extensionOf(f).lowercase()
                    if (ext in fontExtensions) {
                        out.add(f)
                    }
                }
            } catch (_: Throwable) {
            }
        }
        fontFiles = out
        return out
    }

    /** Kick off building the font index on a background thread (idempotent). */
    fun startAsyncBuild() {
        if (indexBuilding || indexBuilt) return
        indexBuilding = true
        val t = Thread(app.text.FontPreloadTask())
        t.name = "SystemFontIndex-async-build"
        t.priority = Thread.NORM_PRIORITY - 1
        t.start()
    }

    /**
     * Build the font name index synchronously.
     * Reads font names via FontNameReader.
     * Safe to call repeatedly; the second call is a no-op.
     */
    fun ensureIndexed() {
        if (indexBuilt) return
        // indexBuilt is checked again inside the lock, so callers that race here cause only one
        // scan.
        synchronized(this) {
            if (indexBuilt) return
            val files = listFontFiles()
            for (f in files) {
                val fontName =
                    FontNameReader.readFontName(f.absolutePath)
                if (fontName != null) {
                    // If two files report the same name, the file later in scan order overwrites
                    // the earlier path.
                    fontPathsByName[fontName] =
                        f.absolutePath
                }
            }
            // This is set last, so a caller that sees it true finds the map already filled.
            indexBuilt = true
        }
    }
}
