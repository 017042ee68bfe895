/*
 * Holds a product id, a discount label and pricing phases; equality and hashing use all three
 * fields, so instances compare by value.
 */
package billing

class BillingState(
        val productId: String,
        val discount: String,
        val plans: List<PricingPhase>
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is BillingState) return false
        if (productId != other.productId) return false
        if (discount != other.discount) return false
        if (plans != other.plans) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines all three field hashes, so objects that are equal under equals always share a
        // hash.
        return (((31 * productId.hashCode()) + discount.hashCode()) * 31) + plans.hashCode()
    }

    override fun toString(): String {
        return "ProductIndo(productId=$productId, discount=$discount, plans=$plans)"
    }

}
