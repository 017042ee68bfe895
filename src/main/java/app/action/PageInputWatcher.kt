/*
 * Reacts to edits in GoToPageDialog's page field. It shows the clear button while text exists and
 * selects pageChip only when the number is at most maxPage. It hides the limit hint, widens the
 * end padding to leave room for the clear button, and empties text that is only whitespace.
 */
package app.action

import android.text.Editable
import android.text.TextWatcher
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity

class PageInputWatcher(
    private val host: GoToPageDialog, private val context: FragmentActivity
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {

        host.clearButton?.isVisible = s?.length != 0

        try {

            val pageValue = host.pageInput?.text?.toString()?.trim() ?: ""

            if (pageValue.isNotEmpty()) {
                // Inputs longer than 6 characters never reach toInt; they count as Int.MAX_VALUE
                // and so exceed any maxPage. For example, "12345678" leaves pageChip unselected.
                val pageNum = if (pageValue.length > 6) {
                    Int.MAX_VALUE
                } else {
                    // Text with non-digits throws here. The catch then skips both the chip update
                    // and the limit-hint reset.
                    pageValue.toInt()
                }

                host.pageChip?.isSelected =
                    pageNum <= host.maxPage
            } else {

                host.pageChip?.isSelected = false
            }

            host.setLimitHintVisible(false)

        } catch (e: Throwable) {

            e.printStackTrace()
        }

        s?.let {
            val length = it.length
            if (length == 0) {
                // The end padding is 12dp when the field is empty and 40dp otherwise, matching the
                // clear button's visibility. At density 3.0, 12dp is 36px and 40dp is 120px.
                host.pageInput?.setPaddingRelative(
                    (12.0f * context.resources.displayMetrics.density + 0.5).toInt(), 0,
                    (12.0f * context.resources.displayMetrics.density + 0.5).toInt(), 0
                )
            } else {
                host.pageInput?.setPaddingRelative(
                    (12.0f * context.resources.displayMetrics.density + 0.5).toInt(), 0,
                    (40.0f * context.resources.displayMetrics.density + 0.5).toInt(), 0
                )
            }

            if (it.isBlank()) {
                // Clearing whitespace-only text fires afterTextChanged again with empty text,
                // which hides the clear button and deselects the chip.
                host.pageInput?.text?.clear()
            }
        }
    }


}
