package app.holder

import android.view.View

/** Holds a view that a posted step draws again. */
class ViewHolder(val view: View)
