/*
 * Holds process-wide reader flags and a callback reference; clearAction.clear() nulls the
 * ConsentManager singleton's host, listener and callback, plus its pendingCallback.
 */
package app.listener

import ads.callbacks.ConsentManager
import word.office.pelrevik.document.docx.reader.MainActivity

object ReaderState {
    var active = false
    var readerState: MainActivity.ReaderCallback? = null

    val clearAction = ClearAction()

    class ClearAction{
        fun clear() {
            val manager = ConsentManager.getInstance()
            manager.host = null
            manager.listener = null
            manager.callback = null
            ConsentManager.pendingCallback = null
        }
    }
}
