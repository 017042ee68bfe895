/*
 * Copies a BaseFont field by field into a new one. cloneFont reuses copyFont with an edit lambda
 * that also carries over the two selection flags.
 */
package Ca

import lib.android.libbase.font.BaseFont

/** A new font with the same info, state and paths; [edit] runs last, so what it sets wins. */
fun BaseFont.copyFont(edit: ((BaseFont) -> Unit)? = null): BaseFont {
    val out = BaseFont(info.copy())
    out.state = state
    out.fontPath = fontPath
    out.tempPath = tempPath
    out.dirPath = dirPath
    out.altPath1 = altPath1
    out.altPath2 = altPath2
    out.altPath3 = altPath3
    edit?.invoke(out)
    return out
}

/** The same as [copyFont], keeping the selection flags too. */
fun BaseFont.cloneFont(): BaseFont = copyFont {
    it.selected = selected
    it.pending = pending
}
