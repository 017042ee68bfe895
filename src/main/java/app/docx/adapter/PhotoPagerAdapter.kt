/*
 * Pages through images full screen, each in a zoomable PhotoView that Glide loads at the display's
 * size. The display size is read once at construction. Binding hides invalid images, reports
 * selected images whose file is gone through onItemMissing, and attaches an ImageLoadListener to
 * each load.
 */
package app.docx.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.signature.ObjectKey
import com.github.chrisbanes.photoview.PhotoView
import java.io.File
import lib.android.wps.viewer.adapter.FontDispatchFunction
import model.Image
import word.office.docxviewer.document.docx.reader.R
import word.office.pelrevik.document.docx.reader.ReaderApplication
import word.office.docxviewer.document.docx.reader.ui.PreviewItemCallback
import word.office.pelrevik.document.docx.reader.util.extension.ContextExtensions

class PhotoPagerAdapter(
    val items: ArrayList<Image>,
    val onItemMissing: FontDispatchFunction?,
    val host: PreviewItemCallback?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This fallback size is used when the display metrics cannot be read or report zero.
     */
    var screenWidth: Int = 1920
    var screenHeight: Int = 2400

    inner class PhotoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val photoView: PhotoView = view.findViewById(R.id.photo_view)
        val container: FrameLayout = view.findViewById(R.id.slide_item)
    }

    init {
        // Each dimension keeps its default unless its metric is positive, and any exception keeps
        // both defaults.
        try {
            val widthPixels = ReaderApplication.getAppContext().resources.displayMetrics.widthPixels
            val heightPixels = ReaderApplication.getAppContext().resources.displayMetrics.heightPixels
            if (widthPixels > 0) {
                screenWidth = widthPixels
            }
            if (heightPixels > 0) {
                screenHeight = heightPixels
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder2 = holder as PhotoViewHolder
        val image = items.getOrNull(position) ?: return
        holder2.container.visibility = if (image.isInvalid()) View.GONE else View.VISIBLE

        val context = holder2.photoView.context
        ContextExtensions.prepare(context)
        // The missing file is only reported; the load below still runs.
        if (image.isSelected && !File(image.path ?: "").exists()) {
            onItemMissing?.invoke(image)
        }

        val path = image.path ?: ""
        // The modification-time signature makes an edited file reload, and dontAnimate shows the
        // image without a fade.
        Glide.with(holder2.photoView).load(image.path).signature(ObjectKey(File(path).lastModified())).override(screenWidth, screenHeight).dontAnimate().listener(ImageLoadListener(holder2, image, this)).into(holder2.photoView)
        // The maximum is raised before the medium scale is set, because PhotoView rejects a medium
        // scale that is not below the current maximum.
        holder2.photoView.setMaximumScale(6.0f)
        holder2.photoView.setMediumScale(3.0f)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return PhotoViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.gv_fragement_documentpreview_pager, parent, false))
    }

}
