/*
 * Tells DiffUtil how to match and compare rows of the text editor's list.
 */
package ia

import androidx.recyclerview.widget.DiffUtil
import listitem.TextEditorListItem

/** Rows are the same when both are one kind of header, or show one font; pending fonts always redraw. */
class ListItemDiffCallback : DiffUtil.ItemCallback<TextEditorListItem>() {
    override fun areItemsTheSame(oldItem: TextEditorListItem, newItem: TextEditorListItem): Boolean {
        // With a font missing on either side, rows match only if both lack a font and share a
        // type, because a font never equals null.
        if (oldItem.font == null || newItem.font == null) return oldItem.type == newItem.type && oldItem.font == newItem.font
        return oldItem.type == newItem.type && oldItem.font.info.fontName == newItem.font.info.fontName
    }

    /**
     * A new pending font always counts as changed. Rows without fonts compare equal, because all
     * three checks see null on both sides.
     */
    override fun areContentsTheSame(oldItem: TextEditorListItem, newItem: TextEditorListItem): Boolean =
        newItem.font?.pending != true && oldItem.font?.state == newItem.font?.state &&
            oldItem.font?.selected == newItem.font?.selected

    /**
     * A non-null payload makes RecyclerView rebind the existing holder in place rather than run a
     * full change animation.
     */
    override fun getChangePayload(oldItem: TextEditorListItem, newItem: TextEditorListItem): Any = 1
}
