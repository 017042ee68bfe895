/*
 * Receives the result of one image load for a PhotoPagerAdapter page: either way it hides the
 * holder's container, marks the Image finished, records whether it failed and reports it with its
 * current binding position to the adapter's host callback.
 */
package app.docx.adapter

import android.graphics.drawable.Drawable
import android.view.View
import model.Image
import imageload.ImageLoadCallback
import com.bumptech.glide.load.engine.GlideException

class ImageLoadListener(
    val holder: PhotoPagerAdapter.PhotoViewHolder,
    val item: Image,
    val host: PhotoPagerAdapter
) : ImageLoadCallback<Drawable?> {

    override fun onLoadFailed(e: GlideException?): Boolean {
        holder.container.visibility = View.GONE
        item.finished = true
        item.failed = true
        host.host?.invoke(item, holder.bindingAdapterPosition)
        // Only a failed item that is also selected goes to onItemMissing.
        if(item.isSelected){
            host.onItemMissing?.invoke(item)
        }
        return false
    }

    override fun onResourceReady(resource: Drawable?) {
        holder.container.visibility = View.GONE
        item.finished = true
        item.failed = false
        host.host?.invoke(item, holder.bindingAdapterPosition)
    }
}
