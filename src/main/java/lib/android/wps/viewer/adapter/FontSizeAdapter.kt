/*
 * Shows a fixed list of font sizes as TextViews and colors the row equal to selected. updateSize
 * moves the mark. Each row's click goes to a MultiActionClickListener of kind 2 that holds the
 * row's holder and this adapter, and the labels come from WpsEditMoreSheetView.formatSize.
 */
package lib.android.wps.viewer.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.settings.MultiActionClickListener
import lib.android.wps.viewer.R
import lib.android.wps.viewer.dialog.WpsEditMoreSheetView

/** The size list of the WPS text-format sheet: a tap on a size marks it and hands it to onSelected. */
class FontSizeAdapter(
    private val context: Context,
    @JvmField val onSelected: (Float) -> Unit
) : RecyclerView.Adapter<FontSizeAdapter.ViewHolder>() {

    @JvmField
    val options: List<Float> = listOf(8f, 9f, 10f, 10.5f, 11f, 12f, 14f, 16f, 18f, 20f, 22f, 24f, 26f, 28f, 36f, 48f, 72f)

    @JvmField
    var selected = -1f

    class ViewHolder(view: TextView) : RecyclerView.ViewHolder(view)

    /** Marks [size] as the current size; a visible list redraws at once. */
    fun updateSize(size: Float, isVisibleToUser: Boolean) {
        selected = size
        /**
         * A hidden list is not redrawn now; it shows the new mark the next time its rows bind.
         * notifyDataSetChanged rebinds every row.
         */
        if (isVisibleToUser) {
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = TextView(context)
        // Padding is in pixels, not dp.
        view.setPadding(32, 24, 32, 24)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val size = options[position]
        val view = holder.itemView as TextView
        view.text = WpsEditMoreSheetView.formatSize(size)
        view.setTextColor(
            ContextCompat.getColor(
                context,
                if (size == selected) R.color.shape_select_color_selected else R.color.shape_select_color
            )
        )
        // Each bind makes a fresh listener, so a recycled row does not keep an old holder.
        view.setOnClickListener(MultiActionClickListener(2, holder, this))
    }

    override fun getItemCount(): Int = options.size
}
