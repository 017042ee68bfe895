/*
 * A two-call contract: open a document by path, later release it.
 */
package app.reader

/** Opens a document in the background for its host, and lets it go again. */
interface InterstitialAdHelper {
    fun open(filePath: String?)

    fun release()
}
