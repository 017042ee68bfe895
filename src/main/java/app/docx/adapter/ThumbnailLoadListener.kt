/*
 * Tracks the outcome of one thumbnail load in DocumentAdapter for a given holder, image and
 * position; the holder must be a DocumentViewHolder. Both callbacks hide the progress view, record
 * success or failure on the image, and return false so Glide still updates the target itself.
 */
package app.docx.adapter

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import app.files2.ImageStore
import model.Image

class ThumbnailLoadListener(
    private val holder: DocumentAdapter.BaseViewHolder,
    private val item: Image,
    private val adapter: DocumentAdapter,
    private val position: Int
) : RequestListener<Drawable> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        (holder as DocumentAdapter.DocumentViewHolder).binding.ivFoxImage.visibility = View.GONE
        item.failed = true
        if (item.isSelected) {
            ImageStore.removeImage(item)
            // Notifying with the selected-path list as payload makes rows rebind only their lock
            // badge; a null store list counts as non-empty and refreshes every row.
            val selectedImages = ImageStore.selectedImages.value as ArrayList<*>?
            if (selectedImages?.size == 0) {
                adapter.notifyItemChanged(position, adapter.getSelectedPaths())
            } else {
                adapter.notifyItemRangeChanged(0, adapter.itemCount, adapter.getSelectedPaths())
            }
        }
        return false
    }

    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        (holder as DocumentAdapter.DocumentViewHolder).binding.ivFoxImage.visibility = View.GONE
        item.failed = false
        return false
    }
}
