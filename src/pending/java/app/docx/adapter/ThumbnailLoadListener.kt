package app.docx.adapter

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.load.engine.GlideException
import app.files2.ImageStore
import model.Image

class ThumbnailLoadListener(
    private val holder: DocumentAdapter.BaseViewHolder,
    private val item: Image,
    private val adapter: DocumentAdapter,
    private val position: Int
) : C1.d_2<Drawable> {
    /**
     * Marks the item failed and removes it from the selection if it was selected; returning false
     * lets the load's normal error handling still run.
     */
    override fun e(e: GlideException?): Boolean {
        (holder as DocumentAdapter.DocumentViewHolder).binding.ivFoxImage.visibility = View.GONE
        item.failed = true
        if (item.isSelected) {
            ImageStore.removeSelected(item)
            val selectedImages = ImageStore.selectedImages.value as ArrayList<*>?
            if (selectedImages?.size == 0) {
                adapter.notifyItemChanged(position, adapter.getSelectedPaths())
            } else {
                adapter.notifyItemRangeChanged(0, adapter.itemCount, adapter.getSelectedPaths())
            }
        }
        return false
    }

    /**
     * A successful load clears any earlier failure flag so the item counts as valid again.
     */
    override fun f(resource: Drawable?) {
        (holder as DocumentAdapter.DocumentViewHolder).binding.ivFoxImage.visibility = View.GONE
        item.failed = false
    }
}
