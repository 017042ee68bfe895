/*
 * Pairs a font-list row type with an optional font, with value equality based on both fields.
 */
package app.font

import lib.android.libbase.font.BaseFont
import lib.android.pdfeditor.font.TextEditorListType

class TextEditorFontData(val listType: TextEditorListType, val editFont: BaseFont?) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextEditorFontData) return false

        if (listType != other.listType) return false
        if (editFont != other.editFont) return false

        return true
    }

    override fun hashCode(): Int {
        var result = listType.hashCode()
        // The hash mixes the list type with the hash of the font's info using the multiplier 31,
        // and a null font adds 0.
        result = 31 * result + (editFont?.let { it.info!!.hashCode() } ?: 0)
        return result
    }

    override fun toString(): String {
        return "TextEditorFontData(listType=$listType, editFont=$editFont)"
    }
}
