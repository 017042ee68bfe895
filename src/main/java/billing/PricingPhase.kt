/*
 * Describes one purchasable pricing option: subscription type, offer token, display price, trial
 * period text and a micro-unit price. Equality, hashing and the text form cover all five fields,
 * so two phases built from the same values are interchangeable in lists and sets.
 */
package billing

import pdf.pdfreader.viewer.editor.free.billing.SubscriptionType

class PricingPhase(

        val type: SubscriptionType,

        val offerIdToken: String,

        /**
         * "$12.99"
         */
        val formattedPrice: String,

        val freeTrialPeriod: String,

        /**
         * Price in micro-units, e.g. 6990000 for "$6.99".
         */
        val longPrice: Long

) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is PricingPhase) return false
        if (type != other.type) return false
        if (offerIdToken != other.offerIdToken) return false
        if (formattedPrice != other.formattedPrice) return false
        if (freeTrialPeriod != other.freeTrialPeriod) return false
        if (longPrice != other.longPrice) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + offerIdToken.hashCode()
        result = 31 * result + formattedPrice.hashCode()
        result = 31 * result + freeTrialPeriod.hashCode()
        // Long.hashCode folds the high and low 32 bits together, so large micro-unit prices still
        // spread across hash values.
        result = 31 * result + longPrice.hashCode()
        return result
    }

    override fun toString(): String {
        return "SubscriptionPlan(type=$type, offerIdToken=$offerIdToken, formattedPrice=$formattedPrice, freeTrialPeriod=$freeTrialPeriod, longPrice=$longPrice)"
    }

}
