/*
 * Checks FontDiffCallback on font-list rows built around one font. Rows for the same font count as
 * the same item whatever its state. Their contents differ when the download state changes or when
 * pending is set. Two RECENT_HEADER rows are the same item even when one holds no font.
 */
package app.font

import lib.android.libbase.font.BaseFontViewModel
import lib.android.libbase.font.FontState
import lib.android.pdfeditor.font.TextEditorListType
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The font list's rows are redrawn when a font's download state changes, and when a font is pending. */
class FontListDiffTest {
    private val diff = FontDiffCallback()

    /**
     * Every call makes a fresh object with the same font name and path, so the comparisons rest on
     * values, not identity.
     */
    private fun row(state: FontState, pending: Boolean = false) =
        TextEditorFontData(TextEditorListType.FONTS, BaseFontViewModel.createBaseFont("Arimo").also {
            it.fontPath = "/fonts/Others/Arimo/"
            it.state = state
            it.pending = pending
        })

    @Test
    fun aRowChangesWithItsFontsStateAndWhilePending() {
        val before = row(FontState.DOWNLOADING)
        assertTrue(diff.areItemsTheSame(before, row(FontState.EXIST)))
        assertFalse(diff.areContentsTheSame(before, row(FontState.EXIST)))
        assertTrue(diff.areContentsTheSame(before, row(FontState.DOWNLOADING)))
        assertFalse(diff.areContentsTheSame(before, row(FontState.DOWNLOADING, pending = true)))
        assertTrue(diff.areItemsTheSame(TextEditorFontData(TextEditorListType.RECENT_HEADER, null),
            TextEditorFontData(TextEditorListType.RECENT_HEADER, before.editFont)))
    }
}
