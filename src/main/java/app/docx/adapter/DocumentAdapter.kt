/*
 * Shows images as a grid of thumbnails, each with a lock badge that shows whether the image is in
 * the image store's selection. While loading is true, the grid shows 18 empty cells. Once it is
 * false, each cell loads its image through Glide with a ThumbnailLoadListener, which hides the
 * progress view and drops images that fail to load from the selection. Binds that carry any
 * payload skip the image load and only redraw the lock badge, so selection changes refresh rows
 * cheaply.
 */
package app.docx.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.settings.MultiActionClickListener3
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.signature.ObjectKey
import databinding.GvDocumentGridviewBinding
import java.io.File
import app.files2.ImageStore
import model.Image
import strings.StringDecoder
import app.reader.ui.DocumentListViewModel
import word.office.docxviewer.document.docx.reader.R
import word.office.pelrevik.document.docx.reader.ui.ImgSelectInvoker
import word.office.pelrevik.document.docx.reader.ui.view.ProgressView
import word.office.pelrevik.document.docx.reader.util.extension.ContextExtensions

class DocumentAdapter(
    val repository: DocumentListViewModel,
    val selectable: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val documents = ArrayList<Image>()
    /**
     * ResourceListSupplier creates this on first use, and getSelectedPaths returns the same
     * instance every time; the thumbnail listener passes it as a change payload.
     */
    private val selectedPathList by lazy { ResourceListSupplier(0).invoke() as ArrayList<String> }
    val thumbnailSize = 500
    @JvmField
    var listener: ImgSelectInvoker? = null
    /**
     * This starts true, so the grid shows placeholders until a caller sets it to false and
     * notifies the adapter.
     */
    var loading = true

    fun setListener(listener: ImgSelectInvoker?) {
        this.listener = listener
    }

    override fun getItemCount(): Int {
        // While loading, the count ignores documents entirely, so 18 placeholder cells appear
        // whether the list is empty or longer.
        return if (loading) 18 else documents.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder2 = holder as BaseViewHolder
        when (holder2) {
            is DocumentViewHolder -> {
                // For a placeholder cell the bitmap is cleared, so a recycled holder does not keep
                // an earlier thumbnail.
                if (loading) {
                    holder2.binding.ivFoxImage.visibility = View.GONE
                    holder2.binding.ivDoucment.setImageBitmap(null)
                    holder2.binding.ivUnlockLock.visibility = View.GONE
                } else {
                    val image = documents.getOrNull(position) ?: return
                    holder2.binding.ivUnlockLock.visibility = View.VISIBLE
                    val context = holder2.itemView.context
                    val size = image.size

                    // larger files load with lower priority
                    val priority = when {
                        // The thresholds are 10,485,760 and 52,428,800; a size of 20,000,000
                        // matches neither and loads at NORMAL.
                        size < 10 * 1024 * 1024 -> Priority.HIGH
                        size > 50 * 1024 * 1024 -> Priority.LOW
                        else -> Priority.NORMAL
                    }

                    image.failed = image.isInvalid()
                    val imageView = holder2.binding.ivDoucment
                    holder2.binding.ivFoxImage.visibility = if (image.isInvalid()) View.GONE else View.VISIBLE
                    ContextExtensions.prepare(holder2.itemView.context)
                    // This cancels any request still running for this recycled view, so an older
                    // image cannot land in it after the new one.
                    Glide.with(context).clear(imageView)
                    if (image.isInvalid()) {
                        Glide.with(context).load(R.drawable.q_placeholder_image).centerCrop().into(imageView)
                    } else {
                        // A selected image whose file no longer exists is removed from the store,
                        // so its badge switches to unlocked.
                        if (image.isSelected && !File(image.path).exists()) {
                            ImageStore.removeImage(image)
                            updateLockStatus(image, holder2)
                        }
                        val request = Glide.with(context).load(image.path).transition(DrawableTransitionOptions.withCrossFade()).priority(priority).override(thumbnailSize, thumbnailSize)
                        val path = image.path ?: ""
                        val loadListener = ThumbnailLoadListener(holder2, image, this, position)
                        // Keying the cache on the file's modification time makes an edited file
                        // load fresh instead of showing a stale cached thumbnail.
                        val signed = request.centerCrop().signature(ObjectKey(File(path).lastModified()))
                        signed.listener(loadListener).into(imageView)
                    }
                    // This also runs for invalid images, so every bound cell gets a badge that
                    // matches its selection flag.
                    updateLockStatus(image, holder2)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val items = LayoutInflater.from(parent.context).inflate(R.layout.gv_document_gridview, parent, false)
        return DocumentViewHolder(items)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        val holder2 = holder as BaseViewHolder
        // An empty payload list means a full rebind, which the base class routes to the
        // two-argument onBindViewHolder; any payload only refreshes the badge.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder2, position, payloads)
        } else if (holder2 is DocumentViewHolder) {
            val image = documents.getOrNull(position) ?: return
            updateLockStatus(image, holder2)
        }
    }

    inner class DocumentViewHolder(items: View) : BaseViewHolder(items) {
        val binding: GvDocumentGridviewBinding

        init {
            // thrown when a required child view is absent from the layout
            fun missingView(id: Int) = NullPointerException(
                StringDecoder.decode("KGkyczBuUyA6ZQF1E3IsZGd2J2UAIB1pAGgVSXI6IA==", "t56he7ux") + items.resources.getResourceName(id)
            )

            // Each child view is looked up by id. A missing one throws with a decoded message
            // followed by its resource name, so a layout mismatch fails when the holder is created
            // rather than on bind.
            val ivDoucment: AppCompatImageView = ViewBindings.findChildViewById(items, R.id.iv_doucment) ?: throw missingView(R.id.iv_doucment)
            val ivFoxImage: ProgressView = ViewBindings.findChildViewById(items, R.id.iv_fox_image) ?: throw missingView(R.id.iv_fox_image)
            val root = items as ConstraintLayout
            val ivUnlockLock: AppCompatImageView = ViewBindings.findChildViewById(items, R.id.iv_unlock_lock) ?: throw missingView(R.id.iv_unlock_lock)
            binding = GvDocumentGridviewBinding(root, ivDoucment, ivFoxImage, ivUnlockLock)
            items.setOnClickListener(MultiActionClickListener3(1, this, this@DocumentAdapter))
        }
    }

    open class BaseViewHolder(items: View) : RecyclerView.ViewHolder(items)

    fun getSelectedPaths(): ArrayList<String> {
        return selectedPathList
    }

    companion object {
        fun updateLockStatus(image: Image, holder: DocumentViewHolder) {
            // Selected images show the locked icon, and all others show the unlocked one.
            val drawable = if (image.isSelected) R.drawable.ic_vault_image_lock else R.drawable.ic_vault_image_unlock
            holder.binding.ivUnlockLock.setImageResource(drawable)
        }
    }
}
