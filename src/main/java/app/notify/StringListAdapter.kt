/*
 * A RecyclerView adapter over a string list. Each row is a full-width TextView built in code.
 * Binding passes the line through the format hook.
 */
package app.notify

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** The update prompt's list of plain lines. */
open class StringListAdapter(private val context: Context) : RecyclerView.Adapter<StringListAdapter.Holder>() {
    /**
     * Callers change this list directly and must notify the adapter themselves.
     */
    val items: ArrayList<String> = ArrayList()

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(TextView(context).apply { layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.text.text = format(items[position])
    }

    /**
     * The styling hook: subclasses override it, and by default the string shows as is.
     */
    open fun format(item: String): CharSequence = item

    override fun getItemCount(): Int = items.size
}
