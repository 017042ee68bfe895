/*
 * A singleton over one lazily built BillingClient that every call reuses. connect suspends until
 * the client is ready, and drops the client when setup fails or the service disconnects so the
 * next call builds a new one. queryProductDetails caches the subscription's ProductDetails and
 * maps each offer to a PricingPhase for the subscriptions flow. queryPurchases acknowledges bought
 * subscriptions and sets the entrance flag. launchBillingFlow parks its continuation in
 * purchaseContinuation until the client's purchases listener resumes it. The many one-line aliases
 * all come down to connect, queryProductDetails, queryPurchases, restorePurchases or
 * launchBillingFlow.
 */
package pdf.pdfreader.viewer.editor.free.billing

import android.app.Activity
import android.util.Log
import app.callback2.TaskCallback
import app.callback2.TaskListener
import billing.BillingIdleState
import billing.BillingState
import billing.PricingPhase
import billingcode.ResponseCodeLabel
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import word.office.pelrevik.document.docx.reader.ReaderApplication
import word.office.pelrevik.document.docx.reader.billing.BillingConfigImpl

/**
 * The app's purchases over Play Billing: connects to the store, reads the subscription's plans into
 * [BillingConfigImpl.subscriptionsFlow], reads the user's purchases into the entrance (subscribed)
 * flag, and runs the purchase flow. Where the store can't be reached (no Play Store, as under the
 * test host) nothing connects and the user stays unpaid.
 */
object BillingRepository {
    /**
     * Lets Java callers reach the object as BillingRepository.instance.
     */
    @JvmField
    val instance: BillingRepository = this

    /** The advertising id, sent with the purchase events. */
    @JvmField
    var gaId: String = ""

    /**
     * Null until the first connect, and set back to null when setup fails or the service
     * disconnects.
     */
    private var client: BillingClient? = null
    /**
     * Filled by queryProductDetails; launchBillingFlow searches its offers.
     */
    private var productDetails: ProductDetails? = null
    /**
     * Holds at most one waiting purchase. It is set just before the flow starts and cleared by
     * whichever handles it first: the listener or a failed launch.
     */
    private var purchaseContinuation: CancellableContinuation<Boolean>? = null

    @JvmStatic
    fun log(message: String) {
        Log.d("BillingRepository", message)
    }

    /**
     * The code's label, then " # ", then the store's debug text.
     */
    private fun describe(result: BillingResult) = ResponseCodeLabel.of(result.responseCode) + " # " + result.debugMessage

    private val purchasesListener = PurchasesUpdatedListener { result, purchases ->
        val continuation = purchaseContinuation ?: return@PurchasesUpdatedListener
        purchaseContinuation = null
        if (result.responseCode != BillingClient.BillingResponseCode.OK) {
            // Any code other than OK, including a user cancelling, goes to dispatchError with the
            // described result.
            dispatchError(continuation, describe(result), 1007)
            return@PurchasesUpdatedListener
        }
        // A null list counts as empty, so OK with no purchases resumes with false.
        val bought = applyPurchases(purchases.orEmpty())
        // isActive guards against a coroutine that was cancelled while the store's screen was
        // open.
        if (continuation.isActive) continuation.resume(bought)
    }

    /** Connects to the store; true once it is ready. */
    suspend fun connect(): Boolean = suspendCancellableCoroutine { continuation ->
        val billingClient = client ?: BillingClient.newBuilder(ReaderApplication.getAppContext())
            .setListener(purchasesListener)
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build().also { client = it }
        // The client is built once, with the shared listener and pending one-time purchases
        // enabled. A client that is already ready answers at once without reconnecting.
        if (billingClient.isReady) {
            continuation.resume(true)
            return@suspendCancellableCoroutine
        }
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                log("connect: " + describe(result))
                // Any code other than OK means not ready, and the client is forgotten so the next
                // connect builds a new one.
                val ready = result.responseCode == BillingClient.BillingResponseCode.OK
                if (!ready) {
                    client = null
                }
                if (continuation.isActive) continuation.resume(ready)
            }

            override fun onBillingServiceDisconnected() {
                client = null
                // A disconnect before setup finishes resumes with false. After setup has resumed,
                // isActive is false, so only the client is cleared.
                if (continuation.isActive) continuation.resume(false)
            }
        })
    }

    suspend fun connect(onResult: (Boolean) -> Unit) = onResult(connect())

    /**
     * onSuccess when the store is ready, onComplete when it is not.
     */
    suspend fun connect(callback: TaskCallback) = if (connect()) callback.onSuccess() else callback.onComplete()

    suspend fun checkConnection(onResult: (Boolean) -> Unit) = connect(onResult)

    suspend fun ensureReady(onResult: (Boolean) -> Unit) = connect(onResult)

    /** Reads the subscription's plans from the store into the subscriptions flow. */
    suspend fun queryProductDetails() {
        // connect() also builds the client, so client is read only after connect succeeds.
        val billingClient = if (connect()) client else null
        if (billingClient == null) {
            log("queryProductDetails: store not ready")
            return
        }
        // Only this one product id, as a subscription, is asked for.
        val productId = BillingIdleState.productInfo.productId
        val params = QueryProductDetailsParams.newBuilder().setProductList(listOf(
            QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType(BillingClient.ProductType.SUBS).build()
        )).build()
        val details = suspendCancellableCoroutine<ProductDetails?> { continuation ->
            billingClient.queryProductDetailsAsync(params) { result, list ->
                log("queryProductDetails: " + describe(result))
                // Only the first product returned is used. An empty list or a failed query gives
                // null, which ends the call and keeps the old state.
                if (continuation.isActive) continuation.resume(list.firstOrNull())
            }
        } ?: return
        // Cached even when no offer maps to a plan, so launchBillingFlow can still find offers by
        // token.
        productDetails = details
        val plans = details.subscriptionOfferDetails.orEmpty().mapNotNull { toPlan(it) }
        // With no plans, both flows keep their previous values.
        if (plans.isNotEmpty()) {
            BillingConfigImpl.subscriptionsFlow.value.value = BillingState(productId, BillingIdleState.productInfo.discount, plans)
            BillingConfigImpl.subscriptionsLazy.value.value = true
        }
    }

    suspend fun fetchProducts() = queryProductDetails()

    suspend fun loadProducts() = queryProductDetails()

    suspend fun refreshSubscriptions() = queryProductDetails()

    /** A plan of the subscription: monthly or yearly by its last (recurring) phase, with a free first phase as its trial. */
    private fun toPlan(offer: ProductDetails.SubscriptionOfferDetails): PricingPhase? {
        val phases = offer.pricingPhases.pricingPhaseList
        // An offer with no phases gives no plan.
        val recurring = phases.lastOrNull() ?: return null
        // The first phase priced at 0 is the trial; for example, a free P2W phase gives 14 days.
        // No free phase, or a period that periodDays can't read, gives 0.
        val trialDays = phases.firstOrNull { it.priceAmountMicros == 0L }?.billingPeriod?.let { periodDays(it) } ?: 0
        val type = when {
            // A P1M recurring phase is MONTH even when there is a trial. Other periods are told
            // apart only by trial days of 3 or 14, and anything else is YEAR.
            recurring.billingPeriod == "P1M" -> SubscriptionType.MONTH
            trialDays == 3 -> SubscriptionType.YEAR_TRIAL_3D
            trialDays == 14 -> SubscriptionType.YEAR_TRIAL_14D
            else -> SubscriptionType.YEAR
        }
        // The trial days are passed as text, for example "3", and the price as the recurring
        // phase's micros.
        return PricingPhase(type, offer.offerToken, recurring.formattedPrice, trialDays.toString(), recurring.priceAmountMicros)
    }

    /** Days of an ISO-8601 period such as P3D or P2W. */
    private fun periodDays(period: String): Int {
        // Only a single whole count of days or weeks matches: P3D gives 3 and P2W gives 14, while
        // P1M, P1Y or a mixed form like P1W3D gives 0.
        val match = Regex("P(\\d+)([DW])").matchEntire(period) ?: return 0
        return match.groupValues[1].toInt() * if (match.groupValues[2] == "W") 7 else 1
    }

    /** Reads the user's subscriptions; an active one sets the entrance flag, none clears it. False when the store can't be read. */
    suspend fun queryPurchases(): Boolean {
        val billingClient = if (connect()) client else null
        if (billingClient == null) {
            log("queryPurchases: store not ready")
            return false
        }
        val params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
        val purchases = suspendCancellableCoroutine<List<Purchase>?> { continuation ->
            billingClient.queryPurchasesAsync(params) { result, list ->
                log("queryPurchases: " + describe(result))
                if (continuation.isActive) {
                    // A failed query resumes with null, so the caller returns false and leaves the
                    // entrance flag as it was.
                    continuation.resume(if (result.responseCode == BillingClient.BillingResponseCode.OK) list else null)
                }
            }
        } ?: return false
        // A successful but empty list clears the flag; a bought subscription sets it.
        BillingConfigImpl.setEntranceEnabled(applyPurchases(purchases))
        return true
    }

    suspend fun refreshPurchases() = queryPurchases()

    suspend fun syncPurchases() = queryPurchases()

    /** Acknowledges the bought purchases; true when one of them is bought. */
    private fun applyPurchases(purchases: List<Purchase>): Boolean {
        // Pending purchases are left out, so a pending payment neither unlocks anything nor gets
        // acknowledged.
        val bought = purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
        for (purchase in bought.filter { !it.isAcknowledged }) {
            val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
            // Acknowledgements are sent without waiting and their results are only logged; the
            // return value does not depend on them.
            client?.acknowledgePurchase(params) { result -> log("acknowledge: " + describe(result)) }
        }
        return bought.isNotEmpty()
    }

    /** Restores the user's subscription: onSuccess when one is found, onComplete otherwise. */
    suspend fun restorePurchases(activity: Activity, listener: TaskListener) {
        log("restore from " + activity.localClassName)
        // A failed query skips the flag check and reports onComplete, as does a successful query
        // with no bought subscription.
        if (queryPurchases() && BillingConfigImpl.isEntranceEnabled()) listener.onSuccess() else listener.onComplete()
    }

    suspend fun restoreSubscription(activity: Activity, listener: TaskListener) = restorePurchases(activity, listener)

    /**
     * Runs the store's purchase flow for the plan with this offer token (or offer tag); true once the
     * plan is bought. A store error ends in a [BillingException].
     */
    suspend fun launchBillingFlow(activity: Activity, offerToken: String, offerTag: String): Boolean {
        if (!connect()) {
            // A store that can't connect fails through dispatchError at once, before any product
            // lookup.
            return suspendCancellableCoroutine { dispatchError(it, ResponseCodeLabel.of(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE), 1007) }
        }
        if (productDetails == null) {
            // Loads the details lazily when the plans were never read in this process or the last
            // read failed.
            queryProductDetails()
        }
        val details = productDetails
        // The offer token is tried first. The tag is a fallback, used only when it is not empty
        // and no offer has the token.
        val offer = details?.subscriptionOfferDetails?.firstOrNull { it.offerToken == offerToken }
            ?: details?.subscriptionOfferDetails?.firstOrNull { offerTag.isNotEmpty() && offerTag in it.offerTags }
        if (details == null || offer == null) {
            return suspendCancellableCoroutine { dispatchError(it, ResponseCodeLabel.of(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE), 1007) }
        }
        val params = BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(
            BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details).setOfferToken(offer.offerToken).build()
        )).build()
        return suspendCancellableCoroutine { continuation ->
            purchaseContinuation = continuation
            val result = client?.launchBillingFlow(activity, params)
            // A null result means the client was cleared after connect. In either failure the
            // waiting slot is freed before the error is raised, so a later update is ignored.
            if (result == null || result.responseCode != BillingClient.BillingResponseCode.OK) {
                purchaseContinuation = null
                dispatchError(continuation, result?.let { describe(it) }, 1007)
            }
        }
    }

    suspend fun launchPurchase(activity: Activity, offerToken: String, offerTag: String) = launchBillingFlow(activity, offerToken, offerTag)
}
