/*
 * A single-method interface, so Kotlin callers can pass a lambda.
 */
package word.office.pelrevik.document.docx.reader.util.extension

/** Hears a value as it comes, such as the font picked in the office viewer's font list. */
fun interface ValueListener {
    fun onValue(value: Any?)
}
