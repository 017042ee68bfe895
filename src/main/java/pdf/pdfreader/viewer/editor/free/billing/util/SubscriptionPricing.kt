/*
 * Turns Play Billing product details for the premium subscription into the app's own billing
 * models. buildProduct reads the monthly and yearly base plans and two yearly free-trial offers
 * into a BillingState. buildPromotion reads a discounted yearly offer into a PromoInfo. Both
 * search the list for the same product id, pick offers by base plan id, offer id and tag, and read
 * prices in micros from the pricing phases. They share no state and can be called in either order.
 */
package pdf.pdfreader.viewer.editor.free.billing.util

import android.text.TextUtils
import com.android.billingclient.api.ProductDetails
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.math.ceil
import billing.BillingState
import billing.PricingPhase
import billing.PromoInfo
import billing.PromoOffer
import pdf.pdfreader.viewer.editor.free.billing.SubscriptionType

/**
 * Returns null when no product with the premium id is in the list; otherwise the phase list may
 * still be empty if no base plans match.
 */
fun buildProduct(productDetails: ArrayList<ProductDetails>): BillingState? {
    return productDetails.find { it.productId == "word_office_premium" }?.let { mainProduct ->
        val offerDetails = mainProduct.subscriptionOfferDetails

        // A base plan matches only with no offer id and the expected tag, so promotional offers on
        // the same base plan are not picked up here.
        val weeklyBase = offerDetails?.find { it.basePlanId == "p1w" && it.offerId == null && "weekly-base" in it.offerTags }
        val monthlyBase = offerDetails?.find { it.basePlanId == "p1m" && it.offerId == null && "monthly-base" in it.offerTags }
        val quarterlyBase = offerDetails?.find { it.basePlanId == "p1q" && it.offerId == null && "quarterly-base" in it.offerTags }
        val yearBase = offerDetails?.find { it.basePlanId == "p1y" && it.offerId == null && "yearly-base" in it.offerTags }
        val yearTrial3D = offerDetails?.find { it.basePlanId == "p1y" && it.offerId == "free-trial-3d" }
        val yearTrial14D = offerDetails?.find { it.basePlanId == "p1y" && it.offerId == "free-trial-14d" }

        // Only the first pricing phase is read, and a base plan with an empty phase list leaves
        // the price null.
        var weekly: ProductDetails.PricingPhase? = null
        if (weeklyBase != null) {
            weekly =
                weeklyBase.pricingPhases?.pricingPhaseList?.getOrNull(0)
        }

        var monthly: ProductDetails.PricingPhase? = null
        if (monthlyBase != null) {
            monthly =
                monthlyBase.pricingPhases?.pricingPhaseList?.getOrNull(0)
        }

        var quarterly: ProductDetails.PricingPhase? = null
        if (quarterlyBase != null) {
            quarterly =
                quarterlyBase.pricingPhases?.pricingPhaseList?.getOrNull(0)
        }

        var year: ProductDetails.PricingPhase? = null
        if (yearBase != null) {
            year =
                yearBase.pricingPhases?.pricingPhaseList?.getOrNull(0)
        }

        // Saving of the yearly plan against twelve monthly payments, with a fixed fallback
        val discount = if (monthly != null && year != null && monthly.priceAmountMicros > 0L) String.format(
            Locale.ROOT,
            "%.0f%%",
            ceil(100.00 * (1 - year.priceAmountMicros.toDouble() / (monthly.priceAmountMicros.toDouble() * 12)))
        ) else "49%"

        // Entries follow a fixed order: month, year, then the 3-day and 14-day trials. Each trial
        // carries its own offer token but repeats the yearly base price, with its length in days
        // as text.
        val pricingPhases = ArrayList<PricingPhase>().apply {
            if (monthlyBase != null && monthly != null) {
                add(
                    PricingPhase(
                        SubscriptionType.MONTH,
                        monthlyBase.offerToken,
                        monthly.formattedPrice,
                        "0",
                        monthly.priceAmountMicros
                    )
                )

            }
            if (yearBase != null && year != null) {
                add(
                    PricingPhase(
                        SubscriptionType.YEAR,
                        yearBase.offerToken,
                        year.formattedPrice,
                        "0",
                        year.priceAmountMicros
                    )
                )
                // Trials are added only inside the yearly branch, so without a yearly base plan
                // both trials are dropped even when their offers exist.
                if (yearTrial3D != null) {
                    add(
                        PricingPhase(
                            SubscriptionType.YEAR_TRIAL_3D,
                            yearTrial3D.offerToken,
                            year.formattedPrice,
                            "3",
                            year.priceAmountMicros
                        )
                    )
                }
                if (yearTrial14D != null) {
                    add(
                        PricingPhase(
                            SubscriptionType.YEAR_TRIAL_14D,
                            yearTrial14D.offerToken,
                            year.formattedPrice,
                            "14",
                            year.priceAmountMicros
                        )
                    )
                }
            }
        }
        return@let BillingState(
            mainProduct.productId,
            discount,
            pricingPhases,
        )
    }
}

/**
 * Returns null when the premium product is absent; otherwise a PromoInfo with at most one offer.
 */
fun buildPromotion(productDetails: ArrayList<ProductDetails>): PromoInfo? {
    return productDetails.find { it.productId == "word_office_premium" }?.let { mainProduct ->
        val offerDetails = mainProduct.subscriptionOfferDetails

        // If this base plan or its first phase is missing, the sign falls back to "$".
        val symbol = offerDetails?.find { it.basePlanId == "p1y" && it.offerId == null && "yearly-base" in it.offerTags }
        // Currency sign taken from the text before or after the digits of the yearly price
        val element = symbol?.pricingPhases?.pricingPhaseList?.getOrNull(0)?.let { price ->
            val formatted = price.formattedPrice
            var sign = ""
            // Example: for "$49.99", s is 1 and the prefix "$" is kept, because nothing follows
            // the last digit.
            val s = formatted.indexOfFirst { it.isDigit() }
            if (s > 0) sign = formatted.substring(0, s)
            if (TextUtils.isEmpty(sign) || sign == "\u200F") sign = ""
            val e = formatted.indexOfLast { it.isDigit() }
            // Text after the last digit replaces any prefix, so "49,99 €" yields "€". A price with
            // no digits makes e equal -1, so the whole trimmed string becomes the sign.
            if (e + 1 < formatted.length) sign = formatted.substring(e + 1).trim { it <= ' ' }
            if (TextUtils.isEmpty(sign) || sign == "\u200F") sign = ""
            sign
        } ?: "$"

        val perketBase = offerDetails?.find { it.basePlanId == "p1y" && it.offerId == "45-percent-off" }
        val promoOffer = perketBase?.let { offer ->
            val phases = offer.pricingPhases.pricingPhaseList
            // firstPrice keeps the lowest non-zero price, secondPrice a higher one
            var firstPrice: ProductDetails.PricingPhase? = null
            var secondPrice: ProductDetails.PricingPhase? = null
            // Free phases are skipped. For phases of 55 and 30 units, 55 is taken first, then 30
            // takes its place and 55 moves to secondPrice. Equal prices change nothing, and a
            // later higher price overwrites secondPrice.
            phases.forEach { phase ->
                if (phase.priceAmountMicros != 0L) {
                    val sign = phase.priceAmountMicros
                    val lowest = firstPrice
                    if (lowest == null || lowest.priceAmountMicros > sign) {
                        if (lowest != null) {
                            secondPrice = lowest
                        }
                        firstPrice = phase
                    } else {
                        if (lowest.priceAmountMicros < sign) {
                            secondPrice = phase
                        }
                    }
                }
            }

            if (firstPrice != null && secondPrice != null) {
                val decrement = run {
                    // Micros divided by 10,000 give hundredths, so perimeter is the difference in
                    // whole units: 24,990,000 micros gives 2499 and 24.99.
                    var dispensary = (secondPrice!!.priceAmountMicros - firstPrice!!.priceAmountMicros) / 10_000
                    val perimeter = dispensary / 100f
                    // Pattern of zeros and a decimal point derived from the digits of the difference
                    val builder = StringBuilder()
                    // Digits are read from the lowest. Trailing zeros are skipped and every other
                    // digit adds a "0", with a "." put in front once the two lowest digits have
                    // added characters. 2499 builds "0", "00", ".00", "0.00", "00.00"; 2500 builds
                    // "00" and prints "25".
                    if (dispensary >= 1) {
                        var z = 0
                        // The loop stops once the value is 1 or less, so a leading 1 adds nothing;
                        // a pattern that stays empty gives null and no offer.
                        while (dispensary > 1) {
                            if (z == 2 && builder.isNotEmpty()) builder.insert(0, ".")
                            if (dispensary % 10L == 0L) {
                                if (builder.isNotEmpty()) {
                                    builder.insert(0, "0")
                                }
                            } else builder.insert(0, "0")
                            z++
                            dispensary /= 10L
                        }
                        // Locale.US symbols keep "." as the decimal separator in both the pattern
                        // and the output, whatever the device locale.
                        if (builder.isNotEmpty()) DecimalFormat(
                            builder.toString(),
                            DecimalFormatSymbols(
                                Locale.US
                            )
                        ).format(perimeter) else null
                    } else null
                }
                if (decrement != null) PromoOffer(
                    perketBase.offerToken, element, decrement, firstPrice!!.formattedPrice, secondPrice!!.formattedPrice
                ) else null
            } else null
        }
        // The list holds the promo offer when one was built and is empty otherwise.
        return@let PromoInfo(arrayListOf<PromoOffer>().apply {
            promoOffer?.let { add(it) }
        })
    }
}
