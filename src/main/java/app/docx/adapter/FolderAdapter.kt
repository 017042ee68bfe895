/*
 * Lists albums as folder rows, each with a cover from the album's first image, a name, an image
 * count and a checkmark on the row equal to the view model's current item. Clicks go to
 * ClickHandler with code 0, which updates the image store and calls onFolderClick. It then
 * notifies every row with the payloads list, so rows take the partial bind that only re-evaluates
 * the checkmark.
 */
package app.docx.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import databinding.GvFolderChooseItemBinding
import app.files2.FileUtils
import model.Album
import strings.StringDecoder
import app.reader.ui.DocumentListViewModel
import word.office.docxviewer.document.docx.reader.R

class FolderAdapter(
    val repository: DocumentListViewModel,
    val onFolderClick: (Album) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val folders = ArrayList<Album>()
    /**
     * This is created once from LazyFactory kind 0; because it is non-null, it sends each notified
     * row through the payload branch of onBindViewHolder.
     */
    val payloads by lazy { LazyFactory(0).invoke() as ArrayList<Any> }

    fun updateSelection(holder: FolderViewHolder) {
        val folder = folders[holder.absoluteAdapterPosition] ?: return
        // The check compares the album with the view model's value, so a null current item leaves
        // every checkmark hidden.
        holder.binding.ivFolderChecked.visibility = if (folder == repository.currentItem.value) View.VISIBLE else View.GONE
    }

    override fun getItemCount(): Int {
        return folders.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder2 = holder as FolderViewHolder
        val folder = folders[position] ?: return
        val requestManager = Glide.with(holder2.itemView)
        // A null image list or an empty album gives Glide a null cover path.
        val coverPath = folder.images?.firstOrNull()?.path
        val binding = holder2.binding
        requestManager.load(coverPath).into(binding.ivFolder)
        // The root path itself, or a path that starts with the decoded marker and has no second
        // marker after the first character, shows the root name; any other path shows its file
        // name.
        binding.tvFolder.text = when (val s = folder.path) {
            FileUtils.getRootPath() -> FileUtils.rootName
            else -> if (s!!.startsWith(StringDecoder.decode("Lw==", "sZhUJbkU")) && s.indexOf(StringDecoder.decode("Lw==", "qS6TuCKR"), 1) == -1) {
                FileUtils.rootName
            } else {
                FileUtils.getFileName(s)
            }
        }
        // A null image list shows the decoded fallback text instead of a count.
        binding.tvCount.text = folder.images?.size?.toString() ?: StringDecoder.decode("MA==", "IaTcafZG")
        updateSelection(holder2)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val items = LayoutInflater.from(parent.context).inflate(R.layout.gv_folder_choose_item, parent, false)
        return FolderViewHolder(items)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // With no payload the row is fully rebound with cover, name and count; any payload only
        // updates the checkmark.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
            return
        } else {
            val holder2 = holder as FolderViewHolder
            updateSelection(holder2)
        }
    }

    inner class FolderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding: GvFolderChooseItemBinding

        init {
            // thrown when a required child view is absent from the layout
            fun missingView(id: Int) = NullPointerException(
                StringDecoder.decode("JmlEcwVuVCAQZQl1UHIhZBB2K2UnIDZpDmh0SSo6IA==", "thk7l3Z9") + view.resources.getResourceName(id)
            )

            val tvCount: TextView = ViewBindings.findChildViewById(view, R.id.tv_count) ?: throw missingView(R.id.tv_count)
            val ivFolder: ShapeableImageView = ViewBindings.findChildViewById(view, R.id.iv_folder) ?: throw missingView(R.id.iv_folder)
            val tvFolder: TextView = ViewBindings.findChildViewById(view, R.id.tv_folder) ?: throw missingView(R.id.tv_folder)
            val ivFolderChecked: ImageView = ViewBindings.findChildViewById(view, R.id.iv_folder_checked) ?: throw missingView(R.id.iv_folder_checked)
            val root = view as ConstraintLayout
            binding = GvFolderChooseItemBinding(root, tvCount, ivFolder, tvFolder, ivFolderChecked)
            // The holder itself is passed as the extra, so the click reads the row's position when
            // tapped rather than at bind time.
            root.setOnClickListener(ClickHandler(0, this@FolderAdapter, this))
        }
    }
}
