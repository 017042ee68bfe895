/*
 * Carries the result of a subscription lookup, compared and hashed by value: a status code plus
 * order, timing and renewal details. The one-argument constructor covers replies that only have a
 * code, and isSuccessful reports whether that code is 200.
 */
package billing

/**
 * Subscription information
 */
class SubscriptionInfoResponse(
        val code: Int,
        val orderId: String?,
        val status: Int,
        val startTimeMillis: Long,
        val expiryTimeMillis: Long,
        val trialPeriod: Boolean,
        val renewed: Boolean,
        val autoRenewing: Boolean
) {

    /**
     * Fills every other field with null, zero or false; for example SubscriptionInfoResponse(404)
     * has orderId null and isSuccessful false.
     */
    constructor(code: Int) : this(code, null, 0, 0L, 0L, false, false, false)

    val isSuccessful get() = code == 200

    val isTrialPeriod get() = trialPeriod

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is SubscriptionInfoResponse) return false
        if (code != other.code) return false
        if (orderId != other.orderId) return false
        if (status != other.status) return false
        if (startTimeMillis != other.startTimeMillis) return false
        if (expiryTimeMillis != other.expiryTimeMillis) return false
        if (trialPeriod != other.trialPeriod) return false
        if (renewed != other.renewed) return false
        if (autoRenewing != other.autoRenewing) return false

        return true
    }

    override fun hashCode(): Int {
        var result = code.hashCode()
        // A null orderId contributes 0, so responses made by the code-only constructor with the
        // same code hash alike.
        result = 31 * result + (orderId?.hashCode() ?: 0)
        result = 31 * result + status
        result = 31 * result + startTimeMillis.hashCode()
        result = 31 * result + expiryTimeMillis.hashCode()
        result = 31 * result + trialPeriod.hashCode()
        result = 31 * result + renewed.hashCode()
        result = 31 * result + autoRenewing.hashCode()
        return result
    }

    override fun toString(): String {
        return "SubscriptionInfoResponse(code=$code, orderId=$orderId, status=$status, startTimeMillis=$startTimeMillis, expiryTimeMillis=$expiryTimeMillis, isTrialPeriod=$trialPeriod, hasRenewed=$renewed, autoRenewing=$autoRenewing)"
    }

}
