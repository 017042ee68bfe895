/*
 * Holder with no binding logic; it wraps the view it is given.
 */
package fontlist

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class FontLoadingHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
