package word.office.pelrevik.document.docx.reader.billing

import pdf.reader.helpers.PaneAwareProvider
import app.listener2.Task2
import app.listener2.ResultList
import app.analytics.AppContextSupplier
import analytics.AnalyticsFlowSupplier
import analytics.BitmapCache
import analytics.ScanRunnable
import font.FontFlowSupplier
import com.google.android.tools.AppSettingPermissionIntroducer
import androidx.lifecycle.y_2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import pdf.pdfreader.viewer.editor.free.billing.SubscribeFinishType
import pdf.pdfreader.viewer.editor.free.billing.SubscriptionType
import preference.boolean
import strings.decode
import subscription.SubscriptionState

internal object BillingConfigImpl : PaneAwareProvider("O2lVbAxuV18rbwJmJmc=".decode("oY6bXGdf")) {

    private val initLazy = lazy(AppContextSupplier(3))

    private var billingInitialized = false
    var billingReady: Boolean = true
    var billingEnabled: Boolean = true
    private var subscribeFinishType = SubscribeFinishType.Init

    /**
     * Both flags start true, so this is true until either one is cleared.
     */
    fun isBillingReady(): Boolean = billingReady && billingEnabled

    private var entrancePref by boolean("VDIx".decode("Zv2Sn0OZ"))

    // The entrance is enabled when either stored flag is set.
    fun isEntranceEnabled(): Boolean {
        // Reads both stored flags on every call, so turning on the trial flag keeps the entrance
        // enabled even after the entrance flag is cleared.
        return entrancePref || trialPref
    }

    fun setEntranceEnabled(value: Boolean) {
        entrancePref = value
        // The flow is recomputed from both flags rather than set to value, so it matches
        // isEntranceEnabled() whichever setter ran last.
        entranceFlow.update { isEntranceEnabled() }
    }

    private var trialPref by boolean("VDIx".decode("xuYKJv6S"))

    fun setTrialEnabled(enabled: Boolean) {
        trialPref = enabled
        // Same recomputation as setEntranceEnabled, so the flow and the getter never disagree
        // after a trial change.
        entranceFlow.update { isEntranceEnabled() }
    }

    fun setSubscribeFinishType(type: SubscribeFinishType) {
        subscribeFinishType = type
        finishTypeFlow.update { subscribeFinishType }
    }

    private var proBannerPref by boolean("aDMy".decode("O4hy6I66"))

    fun isProBannerEnabled(): Boolean {
        return proBannerPref
    }

    fun setProBannerEnabled(enabled: Boolean) {
        proBannerPref = enabled
        proBannerFlow.update { proBannerPref }
    }

    /**
     * Seeded from the stored flag on first access; writes made straight to proBannerPref would not
     * reach it.
     */
    private val proBannerFlow by lazy { MutableStateFlow<Boolean>(proBannerPref) }

    // Created but never read.
    private val settingIntroducerLazy = lazy(AppSettingPermissionIntroducer(5))
    /**
     * Lazy, so the first subscriber sees the stored flags at first access; later changes arrive
     * only through the setters.
     */
    private val entranceFlow by lazy { MutableStateFlow<Boolean>(isEntranceEnabled()) }
    private val finishTypeFlow by lazy { MutableStateFlow<SubscribeFinishType>(subscribeFinishType) }
    private val subscriptionsLazy = lazy(ResultList(4))
    private val subscriptionsFlow = lazy(AnalyticsFlowSupplier(2))

    /**
     * Unchecked cast; throws if the supplier yields anything other than a flow.
     */
    fun getSubscriptionsFlow() = subscriptionsFlow.value as MutableStateFlow<SubscriptionState>

    fun hasTrial3Days(): Boolean {
        return getSubscriptionsFlow().value.products.any { it.type == SubscriptionType.YEAR_TRIAL_3D }
    }

    fun hasTrial14Days(): Boolean {
        return getSubscriptionsFlow().value.products.any { it.type == SubscriptionType.YEAR_TRIAL_14D }
    }

    fun hasAnyTrial(): Boolean {
        val products = getSubscriptionsFlow().value.products
        // True when either trial product is listed; an empty product list gives false.
        return products.any { it.type == SubscriptionType.YEAR_TRIAL_3D || it.type == SubscriptionType.YEAR_TRIAL_14D }
    }

    private val fontFlowLazy = lazy(FontFlowSupplier(5))
    private val permissionIntroducerLazy = lazy(AppSettingPermissionIntroducer(4))
    private val scanLazy = lazy(ScanRunnable(4))
    private val billingEntranceConfig = lazy(BillingEntranceConfigInitializer())

    private val mainScope = lazy(BitmapCache(3))

    /**
     * Cast throws if the lazy value is not a y_2.
     */
    fun getMainScope() = mainScope.value as y_2

    private val backgroundScope = lazy(AppContextSupplier(4))

    fun getBackgroundScope() = backgroundScope.value as y_2

    private val finishLazy = lazy(Task2(3))
    private val proBannerLazy = lazy(ResultList(5))
    private val lazyFlow = lazy(AnalyticsFlowSupplier(3))
    private var retryCountPref by int("WTI5".decode("fshmcTHU"))

    fun getRetryCount(): Int {
        return retryCountPref
    }

    private var lastCheckTime by long("VDI5".decode("mHjanqnJ"))

}
