/*
 * An indeterminate ProgressBar that can be built from XML or from code; init sets the mode so it
 * spins without a progress value.
 */
package word.office.pelrevik.document.docx.reader.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/** The spinner that stands over a picture's cell while its thumbnail loads. */
class ProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ProgressBar(context, attrs) {
    init {
        isIndeterminate = true
    }
}
