package word.office.pelrevik.document.docx.reader.billing.ui

import androidx.fragment.app.k_2

internal suspend fun SubscriptionPurchaseFragment.runPurchaseFlow(host: k_2) {
    try {
        runPurchase(host)
    } finally {
        // Pops the fragment even when runPurchase throws or is cancelled.
        popFragment()
    }
}
