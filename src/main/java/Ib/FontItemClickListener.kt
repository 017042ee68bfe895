/*
 * A fun interface, so Kotlin callers can pass a lambda wherever this listener is wanted.
 */
package Ib

/** Hears a tap on a font row of the WPS font list that can be applied now. */
fun interface FontItemClickListener {
    fun onFontItemClick(index: Int, displayName: String, isBuiltin: Boolean)
}
