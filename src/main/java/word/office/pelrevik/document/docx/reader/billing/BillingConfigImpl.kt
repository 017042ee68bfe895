package word.office.pelrevik.document.docx.reader.billing

import pdf.pdfreader.viewer.editor.free.billing.BillingRepository
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import billing.BillingIdleState
import billing.BillingState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import pdf.pdfreader.viewer.editor.free.billing.SubscribeFinishType
import pdf.pdfreader.viewer.editor.free.billing.SubscriptionType
import preference.PreferenceModel
import preference.boolean
import preference.int
import preference.long
import strings.decode

internal object BillingConfigImpl : PreferenceModel("O2lVbAxuV18rbwJmJmc=".decode("oY6bXGdf")) {

    @JvmField
    val initLazy = lazy { MutableStateFlow(isBillingReady()) }

    var isBillingInitialized = false
    var billingReady: Boolean = true
    var billingEnabled: Boolean = true
    private var subscribeFinishType = SubscribeFinishType.Init

    /**
     * Both flags start true, so this is true until either one is cleared.
     */
    @JvmStatic
    fun isBillingReady(): Boolean = billingReady && billingEnabled

    private var entrancePref by boolean("VDIx".decode("Zv2Sn0OZ"))

    // The entrance is enabled when either stored flag is set.
    @JvmStatic
    fun isEntranceEnabled(): Boolean {
        // Reads both stored flags on every call, so turning on the trial flag keeps the entrance
        // enabled even after the entrance flag is cleared.
        return entrancePref || trialPref
    }

    @JvmStatic
    fun setEntranceEnabled(value: Boolean) {
        entrancePref = value
        // The flow is recomputed from both flags rather than set to value, so it matches
        // isEntranceEnabled() whichever setter ran last.
        entranceFlow.value.update { isEntranceEnabled() }
    }

    private var trialPref by boolean("VDIx".decode("xuYKJv6S"))

    @JvmStatic
    fun isTrialEnabled(): Boolean = trialPref

    @JvmStatic
    fun setTrialEnabled(enabled: Boolean) {
        trialPref = enabled
        // Same recomputation as setEntranceEnabled, so the flow and the getter never disagree
        // after a trial change.
        entranceFlow.value.update { isEntranceEnabled() }
    }

    /**
     * The subscription screen's mock-purchase setting: it is noted, and unlocks nothing, as only a
     * purchase that the store confirms enables the entrance.
     */
    @JvmStatic
    fun setDebugSubscribed(subscribed: Boolean) {
        BillingRepository.log("mock subscription asked ($subscribed), not applied")
    }

    @JvmStatic
    fun setSubscribeFinishType(type: SubscribeFinishType) {
        subscribeFinishType = type
        finishTypeFlow.update { subscribeFinishType }
    }

    private var proBannerPref by boolean("aDMy".decode("O4hy6I66"))

    @JvmStatic
    fun isProBannerEnabled(): Boolean {
        return proBannerPref
    }

    @JvmStatic
    fun setProBannerEnabled(enabled: Boolean) {
        proBannerPref = enabled
        proBannerFlow.update { proBannerPref }
    }

    /**
     * Seeded from the stored flag on first access; writes made straight to proBannerPref would not
     * reach it.
     */
    private val proBannerFlow by lazy { MutableStateFlow<Boolean>(proBannerPref) }

    /**
     * Lazy, so the first subscriber sees the stored flags at first access; later changes arrive
     * only through the setters.
     */
    @JvmField
    val entranceFlow = lazy { MutableStateFlow<Boolean>(isEntranceEnabled()) }
    private val finishTypeFlow by lazy { MutableStateFlow<SubscribeFinishType>(subscribeFinishType) }
    /** Set once the billing library has answered with the products. */
    @JvmField
    val subscriptionsLazy = lazy { MutableStateFlow(false) }
    /** The products that the store offers, the fixed defaults until it answers. */
    @JvmField
    val subscriptionsFlow = lazy { MutableStateFlow<BillingState>(BillingIdleState.productInfo) }

    @JvmStatic
    fun getSubscriptionsFlow(): MutableStateFlow<BillingState> = subscriptionsFlow.value

    @JvmStatic
    fun hasTrial3Days(): Boolean {
        return getSubscriptionsFlow().value.plans.any { it.type == SubscriptionType.YEAR_TRIAL_3D }
    }

    @JvmStatic
    fun hasTrial14Days(): Boolean {
        return getSubscriptionsFlow().value.plans.any { it.type == SubscriptionType.YEAR_TRIAL_14D }
    }

    @JvmStatic
    fun hasAnyTrial(): Boolean {
        val products = getSubscriptionsFlow().value.plans
        // True when either trial product is listed; an empty product list gives false.
        return products.any { it.type == SubscriptionType.YEAR_TRIAL_3D || it.type == SubscriptionType.YEAR_TRIAL_14D }
    }

    /** The products as the screens observe them. */
    private val mainScope = lazy { getSubscriptionsFlow().asLiveData() }

    @JvmStatic
    fun getMainScope(): LiveData<BillingState> = mainScope.value

    /** Whether the user has the subscription, as the screens observe it. */
    private val backgroundScope = lazy { entranceFlow.value.asLiveData() }

    @JvmStatic
    fun getBackgroundScope(): LiveData<Boolean> = backgroundScope.value

    /** The end of the last subscription flow, as the screens observe it. */
    private val finishLazy = lazy { finishTypeFlow.asLiveData() }

    /** The pro banner flag, as the screens observe it. */
    @JvmField
    val proBanner = lazy { proBannerFlow.asLiveData() }

    /** The A/B flag of the subscription screens that the remote settings give. */
    @JvmField
    val billingStatus = lazy { MutableStateFlow(false) }

    /** Set while a purchase flow of the subscription screens runs, and as the screens observe it. */
    @JvmField
    var purchasing = false
    @JvmField
    val purchaseState = lazy { MutableStateFlow(purchasing) }

    @JvmStatic
    fun getFinishLazy(): LiveData<SubscribeFinishType> = finishLazy.value

    @JvmStatic
    var retryCount by int("WTI5".decode("fshmcTHU"))

    /** When the subscription screen last offered itself, in milliseconds. */
    @JvmStatic
    var lastCheckTime by long("VDI5".decode("mHjanqnJ"))

}
