/*
 * Binds a preview row by showing the font's name image and routing clicks to FontExistClickAction,
 * which casts the holder back to this class and applies a present font.
 */
package fontlist

import androidx.recyclerview.widget.RecyclerView

import databinding.FontPreviewBinding
import app.viewer.util.KeyboardHelper
import app.font.BetterFontNameViewModel

import lib.android.libbase.font.BaseFont

class FontPreviewViewHolder(
    val binding: FontPreviewBinding,
    val viewModel: BetterFontNameViewModel,
    val onFontItemClick: () -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun bindPreview(font: BaseFont) {
        font.pending = false
        binding.icon.setImageResource(font.info.displayNameImgRes)
        KeyboardHelper.setClickAction(binding.root, FontExistClickAction(this, font))
    }

    companion object {
        const val VIEW_TYPE: Int = 0
    }
}
