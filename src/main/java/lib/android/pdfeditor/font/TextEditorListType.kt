/*
 * Names the six kinds of row in the font list; each header kind comes just before the rows it
 * heads.
 */
package lib.android.pdfeditor.font

/** The kinds of rows in the text editor's font list, in the list's order; the ordinal is the view type. */
enum class TextEditorListType {
    CURRENT_HEADER,
    CURRENT,
    RECENT_HEADER,
    RECENT,
    FONTS_HEADER,
    FONTS
}
