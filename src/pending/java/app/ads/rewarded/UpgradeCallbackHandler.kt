/*
 * Adapts two listener interfaces onto one object whose constructor arguments are cast differently
 * per callback. onContinue treats owner as a ScanRunnable and shows its ad. onResult treats owner
 * as an UpgradeHelper and both activity and extra as a MainActivity, then either shows a
 * duplicate-purchase message, restores, launches a billing task, or reports billing as
 * unavailable.
 */
package app.ads.rewarded

import android.app.Activity
import word.office.pelrevik.document.docx.reader.MainActivity
import word.office.pelrevik.document.docx.reader.R
import word.office.pelrevik.document.docx.reader.UpgradeBaseActivity
import app.upgrade.UpdateConfig
import app.callbacks.ButtonCallback
import app.billing.BillingTask
import app.purchase.ResultListener
import app.ads.flow.AdFlow
import app.ads.base.AdController
import app.store.PurchaseChecks
import app.message.MessageHandler
import kotlinx.coroutines.launch

class UpgradeCallbackHandler(val owner: Any, val activity: Activity, val extra: Any) : ResultListener, AdFlow.Listener {
    override fun onContinue() {
        (owner as ScanRunnable).showAd(activity, extra as AdController.Listener)
    }

    override fun onResult(success: Boolean) {
        val helper = owner as UpgradeBaseActivity.UpgradeHelper
        val mainActivity = activity as MainActivity
        val context = extra as MainActivity
        if (success) {
            val purchase = helper.getBilling().purchase
            // Any of three cases leads to the duplicate message below: the purchase is owned, has
            // state 3, or has state 1.
            if (purchase == null || !PurchaseChecks.isOwned(purchase)) {
                val purchase2 = helper.getBilling().purchase
                if (purchase2 == null || purchase2.state != 3) {
                    val purchase3 = helper.getBilling().purchase
                    if (purchase3 == null || purchase3.state != 1) {
                        // Restore takes priority; a new billing flow starts only when restore is
                        // not possible.
                        if (helper.getBilling().canRestore()) {
                            helper.getBilling().restore()
                        } else {
                            if (helper.getBilling().isAvailable()) {
                                // The listener is set before the billing task is launched, so the
                                // task's results reach the helper.
                                helper.getBilling().listener = ButtonCallback(helper)
                                UpdateConfig.getInstance()
                                val billing = helper.getBilling()
                                val purchaseCallback = com.android.billingclient.api.y_2(helper)
                                if (billing.isAvailable()) {
                                    val current = billing.purchase
                                    // A missing purchase gives a count of 0.
                                    val count = current?.getCount() ?: 0
                                    // The BillingTask runs as a coroutine launched from the
                                    // activity passed as extra.
                                    context.launch(block = BillingTask(mainActivity, count, billing, purchaseCallback, helper, null))
                                }
                            } else {
                                helper.onBillingUnavailable()
                            }
                        }
                        return
                    }
                }
            }
            val resString = mainActivity.getString(R.string.durec_buy_duplicate)
            val config = UpdateConfig.getInstance()
            // ensureInit runs before each read of the messaging handler and the context.
            config.ensureInit()
            val handler = config.messaging.handler as MessageHandler
            val config2 = UpdateConfig.getInstance()
            config2.ensureInit()
            handler.showMessage(config2.context, resString)
            return
        }
        // An unsuccessful result skips all purchase checks.
        helper.onBillingUnavailable()
    }
}
