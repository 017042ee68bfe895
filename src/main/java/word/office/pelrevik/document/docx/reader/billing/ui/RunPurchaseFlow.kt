/*
 * Runs a purchase for the host activity, then pops this fragment.
 */
package word.office.pelrevik.document.docx.reader.billing.ui

import androidx.fragment.app.FragmentActivity

internal suspend fun SubscriptionPurchaseFragment.runPurchaseFlow(host: FragmentActivity) {
    try {
        runPurchase(host)
    } finally {
        // Inside finally, so a failed or cancelled purchase still pops the fragment.
        popFragment()
    }
}
