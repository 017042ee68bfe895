/*
 * One click listener class serves two screens, chosen by kind, and casts its target to the class
 * that this kind expects.
 */
package clicks

import android.view.View
import pdf.pdfreader.viewer.editor.free.billing.SubscriptionType
import word.office.pelrevik.document.docx.reader.billing.ui.BaseSubscriptionActivity
import word.office.pelrevik.document.docx.reader.util.defaultReader.OpenFileDialog

/** Kind 0 closes the open-with dialog as the user's choice; any other kind picks the yearly plan. */
class CloseClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val dialog = target as OpenFileDialog
                // The flag is set before dismiss(), so it already holds by the time the dismissal
                // is handled.
                dialog.dismissedByUser = true
                dialog.dismiss()
            }
            else -> {
                val activity = target as BaseSubscriptionActivity
                // The title and price texts take fixed text appearances first; then the yearly
                // option and the title are marked selected, and the monthly option and the price
                // are marked unselected.
                activity.titleView?.setTextAppearance(2132017475)
                activity.priceText?.setTextAppearance(2132017473)
                // The view model records the yearly plan; the selection flags below change how the
                // views look.
                activity.viewModel.selectType(SubscriptionType.YEAR)
                activity.yearlyOption?.isSelected = true
                activity.titleView?.isSelected = true
                activity.monthlyOption?.isSelected = false
                activity.priceText?.isSelected = false
            }
        }
    }
}
