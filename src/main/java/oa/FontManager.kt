/*
 * A RecyclerView row for one font. bind clears the font's pending flag, shows its name image and
 * selection state, shows a status icon unless the font's state is EXIST, and sends taps to
 * onFontTapped. RecentFontViewHolder uses the same onFontTapped routine. That routine either
 * reports the click to the listener or starts a download through the view model.
 */
package oa

import Ib.FontItemClickListener
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import databinding.FontItemBinding
import lib.android.libbase.font.BaseFont
import lib.android.libbase.font.BaseFontViewModel
import lib.android.libbase.font.FontState

/**
 * A recent font's row in the WPS font list: its name image and a status icon that shows until the
 * font is on the device. A tap applies a font that is there (or built in) and downloads any other.
 */
class FontManager(
    val binding: FontItemBinding,
    val viewModel: BaseFontViewModel,
    val onFontItemClick: FontItemClickListener
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(font: BaseFont) {
        // Cleared on every bind.
        font.pending = false
        binding.fontNameImage.setImageResource(font.info.displayNameImgRes)
        binding.fontNameImage.isSelected = font.selected
        // GONE rather than INVISIBLE, so a font that is present doesn't keep the icon's space.
        binding.statusIcon.visibility = if (font.state == FontState.EXIST) View.GONE else View.VISIBLE
        // A new listener on each bind replaces the one for the row's previous font, so a recycled
        // row never acts on an old font.
        binding.root.setOnClickListener { onFontTapped(this, viewModel, onFontItemClick, font) }
    }

    companion object {
        /** A font with no download address is built in. */
        @JvmStatic
        fun onFontTapped(holder: RecyclerView.ViewHolder, viewModel: BaseFontViewModel, listener: FontItemClickListener, font: BaseFont) {
            // An empty fontUrl counts as built in, and a built-in font is applied even when its
            // state is not EXIST.
            val builtin = font.info.fontUrl.isEmpty()
            if (builtin || font.state == FontState.EXIST) {
                // bindingAdapterPosition is read at tap time, so it reflects moves since binding.
                // It is NO_POSITION (-1) if the row was removed.
                listener.onFontItemClick(holder.bindingAdapterPosition, font.info.fontName, builtin)
            } else {
                // This call only starts the download; the font is not applied here.
                viewModel.startDownload(holder.itemView.context, font)
            }
        }
    }
}
