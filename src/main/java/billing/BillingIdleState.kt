/*
 * Builds one fixed product description and one coupon in its initializer, which runs once on first
 * access, from hard-coded prices and identifiers held in the billing value classes.
 */
package billing

import pdf.pdfreader.viewer.editor.free.billing.SubscriptionType

object BillingIdleState {

    /**
     * Product
     */
    val productInfo: BillingState

    /**
     * Coupon
     */
    val couponInfo: PromoInfo

    init {
        // Monthly plan with no trial; 6990000 is 6.99 times one million, the micro-unit form of
        // the formatted "$6.99".
        val plan1 = PricingPhase(
                SubscriptionType.MONTH,
                "",
                "$6.99",
                "0",
                6990000
        )

        val plan2 = PricingPhase(
                SubscriptionType.YEAR_TRIAL_3D,
                "",
                "$42.99",
                "3",
                42990000
        )

        this.productInfo = BillingState(
                "word_office_premium",
                "49%",
                listOf(plan1, plan2)
        )
        this.couponInfo = PromoInfo(listOf(
                PromoOffer(
                        "",
                        "$",
                        "23.64",
                        "$23.64",
                        "$42.99"
                )
        ))
    }

}
