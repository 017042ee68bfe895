/*
 * Binds one downloadable font row. The status icon is hidden for a present font, spins while
 * downloading, and shows an error icon otherwise, and the name image is tinted by selection.
 * FontDownloadClickAction calls showDownloading right after it starts a download. The running spin
 * is kept in spinAnimation so later binds can stop it when the holder is reused.
 */
package fontlist

import android.content.res.ColorStateList
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import databinding.FontItemBinding
import app.viewer.util.KeyboardHelper
import app.font.BetterFontNameViewModel

import lib.android.libbase.font.BaseFont
import lib.android.libbase.font.FontDownloadErrorType
import lib.android.libbase.font.FontState

class FontItemViewHolder(
    val binding: FontItemBinding,
    val viewModel: BetterFontNameViewModel,
    val onFontItemClick: () -> Unit
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Null when no spinner is running; holds the animation so a rebind can cancel it.
     */
    var spinAnimation: RotateAnimation? = null

    fun bindFont(font: BaseFont) {
        font.pending = false
        when (font.state) {
            FontState.EXIST -> {
                binding.statusIcon.visibility = View.GONE
                // Cancels and drops the spinner, and clearAnimation detaches it from the icon,
                // because a recycled holder may still be spinning from a downloading font.
                spinAnimation?.cancel()
                spinAnimation = null
                binding.statusIcon.clearAnimation()
            }
            FontState.DOWNLOADING -> {
                showDownloading()
            }
            FontState.DOWNLOAD_ERROR, FontState.NOT_EXIST -> {
                spinAnimation?.cancel()
                spinAnimation = null
                binding.statusIcon.clearAnimation()
                binding.statusIcon.imageTintList =
                    ColorStateList.valueOf(
                        ContextCompat.getColor(binding.statusIcon.context, 2131100023)
                    )
                // Only NO_NETWORK picks a separate icon; every other case in this branch uses the
                // same one.
                if (font.state.downloadError == FontDownloadErrorType.NO_NETWORK) {
                    binding.statusIcon.setImageResource(2131231232)
                } else {
                    binding.statusIcon.setImageResource(2131231231)
                }
                binding.statusIcon.visibility = View.VISIBLE
            }
        }

        if (font.selected) {
            binding.fontNameImage.imageTintList = ColorStateList.valueOf(
                ContextCompat.getColor(binding.statusIcon.context, 2131099813)
            )
        } else {
            binding.fontNameImage.imageTintList = ColorStateList.valueOf(
                ContextCompat.getColor(binding.statusIcon.context, 2131101064)
            )
        }

        // Reattached on each bind so a click acts on the font shown now, not one from an earlier
        // use of this holder.
        KeyboardHelper.setClickAction(binding.root, FontDownloadClickAction(this, font))
    }


    fun showDownloading() {
        binding.statusIcon.setImageResource(2131231503)
        binding.statusIcon.imageTintList =
            ColorStateList.valueOf(ContextCompat.getColor(binding.statusIcon.context, 2131099813))
        binding.statusIcon.visibility = View.VISIBLE
        // Pivots of 0.5 relative to self turn the icon about its centre, one full turn per 2000
        // ms, repeated until cancelled.
        spinAnimation = RotateAnimation(
            0f,
            360f,
            RotateAnimation.RELATIVE_TO_SELF,
            0.5f,
            RotateAnimation.RELATIVE_TO_SELF,
            0.5f
        )
        spinAnimation?.duration = 2000
        spinAnimation?.repeatCount = Animation.INFINITE
        binding.statusIcon.startAnimation(spinAnimation)
    }

    companion object {
        const val VIEW_TYPE: Int = 0
    }
}
