/*
 * Reacts only after each edit: it shows or hides the clear icon, pulls a typed number outside 1 to
 * 100 back into that range, and otherwise lets the dialog decide whether confirm is enabled. It
 * relies on the dialog's updating flag being set while applyText writes the field, so the watcher
 * ignores its own writes.
 */
package dialogs

import android.text.Editable
import android.text.TextWatcher
import android.view.View

/** The page field of PageNumberDialog: typing shows the clear icon and enables the confirm action. */
class PageNumberWatcher(private val dialog: PageNumberDialog) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // applyText sets the text itself and updates the dialog afterwards.
        if (dialog.updating) return
        val text = s?.toString() ?: ""
        dialog.binding.clearIcon.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
        // toIntOrNull returns null for empty text, non-numeric text, and numbers too large for
        // Int, so such text skips the clamp and goes straight to updateConfirmEnabled.
        val page = text.toIntOrNull()
        if (page != null && page !in 1..100) {
            // A count out of range becomes the nearest one allowed, as the opening value does, and the range shows.
            dialog.applyText(page.coerceIn(1, 100).toString())
            dialog.showRangeError()
            // For example, 150 becomes 100, and 0 or -5 becomes 1. Returning here skips
            // updateConfirmEnabled for the out-of-range text.
            return
        }
        dialog.updateConfirmEnabled(text)
    }
}
