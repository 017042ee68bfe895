package lib.android.wps.viewer.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import lib.android.wps.viewer.R
import lib.android.wps.viewer.dialog.WpsEditMoreSheetView

/** The size list of the WPS text-format sheet: a tap on a size hands it to onSizeSelected. */
class FontSizeAdapter(
    private val context: Context,
    private val onSizeSelected: (Float) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val sizes = floatArrayOf(8f, 9f, 10f, 10.5f, 11f, 12f, 14f, 16f, 18f, 20f, 22f, 24f, 26f, 28f, 36f, 48f, 72f)
    private var selected = -1f

    /** Marks [size] as the current size; a visible list redraws at once. */
    fun updateSize(size: Float, isVisibleToUser: Boolean) {
        selected = size
        if (isVisibleToUser) {
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = TextView(context)
        view.setPadding(32, 24, 32, 24)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val size = sizes[position]
        val view = holder.itemView as TextView
        view.text = WpsEditMoreSheetView.formatSize(size)
        view.setTextColor(
            ContextCompat.getColor(
                context,
                if (size == selected) R.color.shape_select_color_selected else R.color.shape_select_color
            )
        )
        view.setOnClickListener { onSizeSelected(size) }
    }

    override fun getItemCount(): Int = sizes.size
}
