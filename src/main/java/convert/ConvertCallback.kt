/*
 * Relays the copy's outcome to the opener. On success it stores the path, updates the recent-file
 * entry and posts message 4100. On failure it posts 4099, with the code in arg1 and the error in
 * obj.
 */
package convert

import app.file.CacheIndex
import app.render2.FileOpener

/**
 * Hears how the printed PDF is copied into the public Documents folder, and tells the opener's
 * host: the copy's path when it is there, the error when it failed.
 */
class ConvertCallback(val opener: FileOpener) : CacheIndex {
    /**
     * Progress messages are ignored; only the result and the failure reach the opener.
     */
    override fun onMessage(storePath: String?) {
    }

    override fun onResult(requestCode: Int, storePath: String?) {
        opener.filePath = storePath
        opener.updateRecentFile()
        opener.handler.sendEmptyMessage(4100)
    }

    override fun onFailure(error: Exception?, code: Int) {
        val message = opener.handler.obtainMessage(4099)
        message.arg1 = code
        message.obj = error
        opener.handler.sendMessage(message)
    }
}
