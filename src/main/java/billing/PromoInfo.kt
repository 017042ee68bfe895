/*
 * Wraps a list of promotional offers and compares by that list, so two instances match only with
 * equal offers in the same order.
 */
package billing

class PromoInfo(
        val plans: List<PromoOffer>
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PromoInfo) return false

        if (plans != other.plans) return false

        return true
    }

    override fun hashCode(): Int {
        return plans.hashCode()
    }

    override fun toString(): String {
        return "CouponProductInfo(plans=$plans)"
    }

}
