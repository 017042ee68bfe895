package app.action

import android.view.View

/**
 * Click listener that consumes the close-button click; owner is held but not used.
 */
class DismissClickListener(
    private val owner: LoadingDialogFragment
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Clicks are consumed without further action.
    }

}
