package billing

/**
 * One promotional offer of a plan: its offer token, the currency sign, the offer's price as a
 * number, and the offer's and the plan's usual price as shown.
 */
data class PromoOffer(
    val offerToken: String,
    val currencySymbol: String,
    val offerPrice: String,
    val formattedOfferPrice: String,
    val formattedFullPrice: String
)
