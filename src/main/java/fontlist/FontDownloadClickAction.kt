/*
 * Handles a click on a downloadable font row by its state: a present font is applied, a missing or
 * failed one starts downloading and is marked as downloading, and one already downloading ignores
 * the click.
 */
package fontlist

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import lib.android.libbase.font.BaseFont
import lib.android.libbase.font.FontState

import Ca.copyFont

class FontDownloadClickAction(val holder: RecyclerView.ViewHolder, val font: BaseFont) : (View) -> Unit {
    override fun invoke(view: View) {
        // The cast throws if this action is attached to any holder other than FontItemViewHolder.
        holder as FontItemViewHolder
        holder.onFontItemClick.invoke()
        when (font.state) {
            FontState.EXIST -> {
                holder.viewModel.applyFont(font, false)
            }
            FontState.DOWNLOAD_ERROR, FontState.NOT_EXIST -> {
                holder.showDownloading()
                holder.viewModel.startDownload(holder.binding.root.context, font.copyFont(null))
                font.state = FontState.DOWNLOADING
                holder.viewModel.updateFont(font)
            }
            FontState.DOWNLOADING -> {}
        }
    }

}
