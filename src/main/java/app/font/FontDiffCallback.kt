package app.font

import androidx.recyclerview.widget.DiffUtil
import lib.android.pdfeditor.font.TextEditorListType

internal class FontDiffCallback : DiffUtil.ItemCallback<TextEditorFontData>() {
    override fun areItemsTheSame(oldItem: TextEditorFontData, newItem: TextEditorFontData): Boolean {
        // Two headers of the same type always count as the same row, whatever their font.
        if (oldItem.listType == newItem.listType && (oldItem.listType == TextEditorListType.RECENT_HEADER || oldItem.listType == TextEditorListType.FONTS_HEADER)) return true
        // Otherwise identity is the font path; two rows with null fonts match.
        return oldItem.editFont?.fontPath == newItem.editFont?.fontPath
    }

    override fun areContentsTheSame(oldItem: TextEditorFontData, newItem: TextEditorFontData): Boolean {
        // Pending fonts are passed as new items
        // to force redrawing in run-time
        return newItem.editFont?.pending != true &&
            // Check state changes
            oldItem.editFont?.state == newItem.editFont?.state &&
            // Check to make sure this is same font, just in case.
            oldItem.editFont?.info?.fontName == newItem.editFont?.info?.fontName
    }

    /**
     * Always gives a non-null payload, so changed rows are rebound with a payload instead of a
     * full change animation.
     */
    override fun getChangePayload(oldItem: TextEditorFontData, newItem: TextEditorFontData): Any {
        return 1
    }
}
