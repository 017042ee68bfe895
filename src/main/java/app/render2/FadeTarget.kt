package app.render2

import android.os.Handler
import android.os.Looper
import android.os.Message

/**
 * Hands the opener's messages to its host on the main thread: 4097 the layout starts, 4098 the
 * share of pages written (obj), 4099 a failure (obj), 4100 the PDF is written.
 */
class FadeTarget(
    val opener: FileOpener,
    looper: Looper,
    val listener: FileOpenCallback?,
    val keepOpen: Boolean
) : Handler(looper) {

    override fun handleMessage(msg: Message) {
        val callback = listener ?: return
        when (msg.what) {
            4097 -> callback.onOpenStart()
            4098 -> callback.onOpenProgress(msg.obj as Float)
            4099 -> callback.onOpenError(msg.obj as? Throwable)
            4100 -> callback.onOpenFinished(opener.filePath)
        }
    }
}
