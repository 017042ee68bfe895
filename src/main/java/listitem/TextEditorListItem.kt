package listitem

import lib.android.libbase.font.BaseFont
import lib.android.pdfeditor.font.TextEditorListType

/** One row of the font list: a header, or a font under the current, recent or all-fonts group. */
data class TextEditorListItem(val type: TextEditorListType, val font: BaseFont? = null)
