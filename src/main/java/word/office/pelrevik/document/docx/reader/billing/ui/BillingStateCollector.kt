package word.office.pelrevik.document.docx.reader.billing.ui

import android.widget.TextView
import billing.BillingState
import pdf.pdfreader.viewer.editor.free.billing.SubscriptionType
import word.office.pelrevik.document.docx.reader.R

class BillingStateCollector(private val activity: BaseSubscriptionActivity) {

    suspend operator fun invoke(state: BillingState?) {
        state?.let { billingState ->
            val plans = billingState.plans
            plans?.forEach { plan ->
                when (plan.type) {
                    SubscriptionType.ONETIME -> {
                        val tvPrice = activity.findViewById<TextView?>(R.id.tv_price)
                        val priceText = activity.getString(
                            R.string.price_original,
                            plan.formattedPrice,
                        )
                        tvPrice?.text = priceText
                    }

                    SubscriptionType.MONTH,
                    SubscriptionType.YEAR,
                    -> {
                        val discount = billingState.discount
                        activity.updatePriceText(plan, discount)
                    }

                    SubscriptionType.TRIAL, SubscriptionType.YEAR_TRIAL_3D, SubscriptionType.YEAR_TRIAL_14D -> {
                        // nothing to update for this plan
                    }
                }
            }
        }
        activity.viewModel.updateInfo(state ?: return)
    }
}
