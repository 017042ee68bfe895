/*
 * Reacts to each edit in the name dialog's field. It first hides the dialog's error row, then sets
 * the clear button's visibility and the confirm button's selected state and text colour from the
 * current text. Empty text hides the clear button and deselects confirm. Otherwise the trimmed
 * text is compared with the dialog's initial value and passed to its validator.
 */
package dialogs

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

class InputTextWatcher(
    val owner: NameInputDialog,
    val clearButton: AppCompatImageView,
    val confirmButton: TextView
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        owner.errorContainer?.visibility = View.GONE

        val raw     = s?.toString().orEmpty()             // null-safe → String
        val context = owner.dialogContext

        if (raw.isEmpty()) {
            clearButton.visibility = View.GONE
            confirmButton.isSelected = false
            confirmButton.setTextColor(ContextCompat.getColor(context, 2131099907))
            return
        }

        clearButton.visibility = View.VISIBLE
        val trimmed = raw.trim()

        val hasText   = trimmed.isNotEmpty()
        val isChanged = trimmed != owner.initialValue

        // The checks short-circuit, so the validator runs only when the trimmed text is non-empty
        // and differs from the initial value.
        val enabled = hasText && isChanged && owner.validator.invoke(trimmed) as Boolean
        confirmButton.isSelected = !enabled
        confirmButton.setTextColor(ContextCompat.getColor(context, 2131101095))
    }
}
