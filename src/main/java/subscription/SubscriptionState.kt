package subscription

import pdf.pdfreader.viewer.editor.free.billing.SubscriptionType

/** What the subscription screen shows: the plan picked, and whether the store offers a trial. */
data class SubscriptionState(
    val type: SubscriptionType = SubscriptionType.YEAR_TRIAL_3D,
    val hasTrial: Boolean = false,
)
