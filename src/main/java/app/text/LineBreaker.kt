/*
 * Keeps one shared line BreakIterator, built when the class loads, so layout code does not create
 * one per paragraph.
 */
package app.text

import java.text.BreakIterator

/** The line-break finder that the paragraph layout shares; a caller holds its lock while it uses the iterator. */
class LineBreaker private constructor() {
    @JvmField
    val iterator: BreakIterator = BreakIterator.getLineInstance()

    companion object {
        @JvmField
        val instance = LineBreaker()
    }
}
