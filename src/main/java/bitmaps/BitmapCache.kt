/*
 * One process-wide object whose state all thumbnail code shares. The byte limit is fixed once,
 * when the object loads: a 256 MB heap limit gives 32 MB. The main-thread handler is only made on
 * first use.
 */
package bitmaps

import android.os.Handler
import android.os.Looper

/** The page images that thumbnail views hold, by page index, and the bytes they take against a budget of an eighth of the heap. */
object BitmapCache {
    @JvmField
    val entries = LinkedHashMap<Int, BitmapHolder>()

    @JvmField
    var totalBytes = 0L

    @JvmField
    val maxBytes = Runtime.getRuntime().maxMemory() / 8

    @JvmField
    val mainHandler: Lazy<Handler> = lazy { Handler(Looper.getMainLooper()) }
}
