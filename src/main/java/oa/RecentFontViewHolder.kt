/*
 * A row that shows only its font's selection state. Taps go through FontManager.onFontTapped, with
 * the same choice between applying and downloading as the other font row.
 */
package oa

import Ib.FontItemClickListener
import androidx.recyclerview.widget.RecyclerView
import databinding.FontPreviewBinding
import lib.android.libbase.font.BaseFont
import lib.android.libbase.font.BaseFontViewModel

/** A font's row under all fonts in the WPS font list: its name image; a tap as in [FontManager]. */
class RecentFontViewHolder(
    val binding: FontPreviewBinding,
    val viewModel: BaseFontViewModel,
    val onFontItemClick: FontItemClickListener
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(font: BaseFont) {
        // Cleared on each bind, as in FontManager.bind.
        font.pending = false
        binding.icon.isSelected = font.selected
        binding.root.setOnClickListener { FontManager.onFontTapped(this, viewModel, onFontItemClick, font) }
    }
}
