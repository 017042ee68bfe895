/*
 * A RecyclerView adapter over a fixed list of page sizes. Each row shows the size's name and is
 * selected when the size equals current. Each row also gets a ClickHandler built from kind 2, the
 * adapter and that size.
 */
package pagesize

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.docx.adapter.ClickHandler
import word.office.pelrevik.document.docx.reader.R
import word.office.pelrevik.document.docx.reader.feature.createpdf.data.PageSize

/** Lists the page sizes, the current one selected; a tap hands the size to onSizeClick. */
class PageSizeAdapter(
    val sizes: List<PageSize>,
    val current: PageSize,
    val onSizeClick: (Any?) -> Any?,
) : RecyclerView.Adapter<PageSizeAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tv_page_size_name)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_page_size, parent, false))

    override fun getItemCount(): Int = sizes.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val size = sizes[position]
        holder.name.text = size.name
        // Kotlin's == is equals, so a separate PageSize that is equal to current is also marked.
        // Selection is set on every bind, so a recycled row doesn't keep an old state.
        holder.itemView.isSelected = size == current
        // A fresh click listener on each bind ties the row to the size it shows now.
        holder.itemView.setOnClickListener(ClickHandler(2, this, size))
    }
}
