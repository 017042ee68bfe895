/*
 * Fills the activity's price text from a billing state's yearly plans, adding a per-day price
 * worked out from each plan's micro-unit price, then passes the state to the view model. Every
 * yearly plan writes to the same text view, so the last one in the list decides the text.
 */
package word.office.pelrevik.document.docx.reader.billing.ui

import word.office.docxviewer.document.docx.reader.billing.ui.FreeTrailTipsActivity

import billing.BillingState

import strings.StringDecoder

import java.math.BigDecimal
import java.math.RoundingMode

import pdf.pdfreader.viewer.editor.free.billing.SubscriptionType

import word.office.pelrevik.document.docx.reader.R

class PricingUpdateTask(private val activity: FreeTrailTipsActivity) {

    suspend fun run(b: BillingState?) {
        // Only yearly plans, with or without trial, update the price text; a null state skips the
        // loop, and the view model keeps the state it has (its updateInfo takes a state).
        b?.plans?.forEach { p ->
            when (p.type) {
                SubscriptionType.YEAR,
                SubscriptionType.YEAR_TRIAL_3D,
                SubscriptionType.YEAR_TRIAL_14D -> {

                    // ① 价格
                    activity.priceDescriptionTextView?.let { tv ->
                        val formatted = p.formattedPrice

                        // ② 每日价
                        val perDay = runCatching {
                            // If any step in this block throws, perDay becomes null and the update
                            // goes on. longPrice is in millionths of the currency unit, so
                            // 59,990,000 divided by 1,000,000 at two places gives 59.99.
                            val micro = p.longPrice
                            val total = BigDecimal(micro)
                                .divide(BigDecimal(1_000_000), 2, RoundingMode.HALF_UP)

                            // Spread over 365 days, 59.99 / 365 = 0.16435… rounds half-up to 0.16.
                            val perDayVal = total
                                .divide(BigDecimal(365), 2, RoundingMode.HALF_UP)

                            // Removes whatever the decoded pattern matches from the formatted
                            // price, then appends the per-day number.
                            formatted.replace(StringDecoder.decode("AiwXMEg5XQ==", "UgPpDL6G").toRegex(), "") + perDayVal.toDouble()
                        }.getOrNull()

                        // The resource string receives both the full formatted price and the
                        // per-day text, which may be null.
                        tv.text = activity.getString(R.string.price_daily_suffix, formatted, perDay)
                        tv.setTextColor(
                            activity.resources.getColor(if (activity.isDarkMode) R.color.dark_brown else R.color.light_brown, null)
                        )
                    }
                }

                else -> Unit
            }
        }
        b?.let { activity.viewModel.updateInfo(it) }
    }
}
