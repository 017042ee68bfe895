/*
 * A coroutine on the main dispatcher connects to billing and queries purchases only if the
 * connection succeeds; checkEntrance returns before either step ends.
 */
package premium

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pdf.pdfreader.viewer.editor.free.billing.BillingRepository

/** Asks the store again for the user's subscriptions, so that one bought elsewhere unlocks the app. */
object PremiumManager {
    fun checkEntrance() {
        CoroutineScope(Dispatchers.Main).launch {
            if (BillingRepository.connect()) BillingRepository.queryPurchases()
        }
    }
}
