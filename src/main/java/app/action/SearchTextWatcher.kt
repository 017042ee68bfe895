/*
 * Shows PdfTextInputDialog's saveButton only while the field holds at least one character;
 * whitespace-only text still counts as non-empty.
 */
package app.action

import android.text.Editable
import android.text.TextWatcher
import androidx.core.view.isVisible

class SearchTextWatcher(
    private val owner: PdfTextInputDialog
) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {
        val query = s?.toString()
        owner.saveButton?.isVisible = !query.isNullOrEmpty()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

}
