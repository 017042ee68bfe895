/*
 * Overrides only the format hook, so each line is parsed as HTML before it is bound.
 */
package app.notify

import android.content.Context
import android.text.Html

/** The update prompt's list of lines marked up in HTML (bold, colour), shown styled. */
class SpannedListAdapter(context: Context) : StringListAdapter(context) {
    override fun format(item: String): CharSequence = Html.fromHtml(item, Html.FROM_HTML_MODE_LEGACY)
}
