/*
 * Adds a reward-ad path and a subscription-purchase path to the WPS viewer, and both end in the
 * subclass's unlockFeature(0). The shared state is one SubscribeFinishDialog, opened when
 * BillingConfigImpl's finish LiveData delivers a type; ad callbacks and purchase steps change its
 * loading state, refresh its buttons or dismiss it. A purchase runs startPurchase, then
 * internalStartPurchase (connect), doRealPurchase (find the plan) and resumePurchase (billing
 * flow, logging, unlock), all inside purchaseJob under coroutineExceptionHandler. Ad retries that
 * arrive while the activity is paused are held in pendingAdRetry and pendingAdType and replayed by
 * onResume.
 */
package word.office.pelrevik.document.docx.reader.ui.viewer.wps

import action.SecondaryAdController
import app.ads4.AdController
import app.dialog.ErrorDialog
import analytics.Tracker
import android.content.res.Configuration
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.callback2.TaskCallback
import app.config.UserConfig
import app.database.DocxFileDatabase
import app.dialog.SubscribeFinishDialog
import kotlin.NoWhenBranchMatchedException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.language.LanguageFlags
import lib.android.libbase.utils.ActivityUtils
import lib.android.libbase.utils.ToastUtils
import lib.android.wps.viewer.BaseWPSViewerActivity
import app.listener.AdListener
import logging.AnalyticsLogger
import app.util3.NetworkChecker
import pdf.pdfreader.viewer.editor.free.billing.BillingRepository
import pdf.pdfreader.viewer.editor.free.billing.SubscribeFinishType
import pdf.pdfreader.viewer.editor.free.billing.SubscriptionType
import pdf.pdfreader.viewer.editor.free.billing.exception.BillingException
import strings.StringDecoder
import billing.BillingIdleState
import billing.PricingPhase
import word.office.pelrevik.document.docx.reader.R
import word.office.pelrevik.document.docx.reader.ReaderApplication
import word.office.pelrevik.document.docx.reader.billing.BillingConfigImpl
import word.office.pelrevik.document.docx.reader.billing.SubscriptionPrefs
import word.office.pelrevik.document.docx.reader.billing.ui.BaseSubscriptionActivity
import word.office.pelrevik.document.docx.reader.billing.vm.SubscriptionStateViewModel
import word.office.pelrevik.document.docx.reader.ui.viewer.pdf.RewardAdManager

/**
 * Base activity for the WPS viewer that adds the reward ad flow,
 * the subscription finish dialog and the purchase flow.
 */
abstract class WpsRewardActivity : BaseWPSViewerActivity(), AdListener {

    /**
     * Clears the dialog's loading state and retries the same ad type, but only while the dialog is
     * still showing. When not resumed the retry is deferred: adType 1 while paused sets
     * pendingAdRetry=true and pendingAdType=1, then onResume calls showRewardAd(1).
     */
    fun afterAdDismissed(adType: Int) {
        if (!ActivityUtils.isActivityAlive(this)) return
        val dialog = rewardDialog ?: return
        if (!dialog.isShowing) return
        dialog.setLoading(false, false)
        if (isResumed) {
            // Clearing the flag here keeps onResume from showing the ad a second time.
            pendingAdRetry = false
            pendingAdType = 0
            showRewardAd(adType)
        } else {
            // Show the ad once the activity is resumed again
            pendingAdRetry = true
            pendingAdType = adType
        }
    }

    fun startPurchase(subscriptionType: SubscriptionType) {
        // With the entrance flag already set, the feature is unlocked at once and billing is never
        // touched.
        if (BillingConfigImpl.isEntranceEnabled()) {
            unlockFeature(0)
            purchasing = false
            return
        }
        // Repeated taps while a purchase is in flight do nothing; purchaseJob is only assigned
        // below.
        if (purchaseJob?.isActive == true) return
        // Any throwable from the purchase chain, BillingException included, goes to
        // coroutineExceptionHandler instead of crashing the activity.
        purchaseJob = lifecycleScope.launch(coroutineExceptionHandler) {
            internalStartPurchase(subscriptionType)
        }
    }

    /**
     * Goes on to doRealPurchase only if onSuccess has set success by the time connect returns.
     * onComplete reports failure instead: an error dialog when the network is up, otherwise the
     * play-service toast.
     */
    suspend fun internalStartPurchase(type: SubscriptionType) {
        var success = false
        BillingRepository.connect(object : TaskCallback {
            override fun onSuccess() {
                val entranceEnabled = BillingConfigImpl.isEntranceEnabled()
                AnalyticsLogger.log(StringDecoder.decode("", "") + entranceEnabled)
                success = true
            }

            override fun onComplete() {
                AnalyticsLogger.log(StringDecoder.decode("", ""))
                // The failure UI is shown from a new coroutine in the activity's lifecycleScope.
                lifecycleScope.launch {
                    if (NetworkChecker.isNetworkAvailable(this@WpsRewardActivity)) {
                        showErrorDialog()
                    } else {
                        showToast(getString(R.string.str_subscriptions_page_play_service_not_reach), true, false)
                    }
                }
            }

        })
        if (success) doRealPurchase(type)
    }

    /**
     * The one finish dialog. dismissDialog only hides it and keeps the reference, so callers check
     * isShowing before they use it.
     */
    @JvmField
    var rewardDialog: SubscribeFinishDialog? = null
    /**
     * Set by afterAdDismissed while not resumed and consumed once in onResume, together with
     * pendingAdType.
     */
    var pendingAdRetry = false
    var pendingAdType = 0
    @JvmField
    var isResumed = false

    val viewModel: SubscriptionStateViewModel by viewModels()
    var purchasing = false
    var purchaseJob: Job? = null
    /**
     * When true, the next configuration change shows the finish dialog again. It is cleared first,
     * so this happens once.
     */
    var pendingDialog = false

    val coroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
        throwable.printStackTrace()
        // Once the activity is finishing, nothing is logged or shown.
        if (isFinishing) return@CoroutineExceptionHandler
        // Stays -1 for throwables that are not BillingException; those are only logged and get no
        // UI.
        var errCode = -1
        BillingRepository.log(StringDecoder.decode("", "") + throwable)
        if (throwable is BillingException) {
            errCode = throwable.errorCode
        }
        AnalyticsLogger.logError(StringDecoder.decode("", "") + errCode, throwable)
        if (throwable is BillingException) {
            val n = throwable.errorCode
            BillingRepository.log(StringDecoder.decode("", "") + n)
            // 2003 is handled like a completed purchase (query, set entrance, dismiss, unlock).
            // 2007 also clears the entrance flag, then both it and 2008 pick a dialog or toast by
            // network state. Unlisted codes get the payment-failed toast.
            when (throwable.errorCode) {
                2002 -> showToast(getString(R.string.str_billing_failed_by_payment), true, false)
                2003 -> {
                    // The handler body cannot suspend, so this branch starts its own coroutine for
                    // the purchase query and the unlock.
                    lifecycleScope.launch {
                        BillingRepository.queryPurchases()
                        BillingConfigImpl.setEntranceEnabled(true)
                        dismissDialog()
                        unlockFeature(0)
                        purchasing = false
                    }
                }
                2004, 2005, 2006 -> showToast(getString(R.string.str_subscriptions_page_play_service_not_reach), true, false)
                2007, 2008 -> {
                    if (n == 2007) BillingConfigImpl.setEntranceEnabled(false)
                    if (NetworkChecker.isNetworkAvailable(this)) {
                        showErrorDialog()
                    } else {
                        showToast(getString(R.string.str_subscriptions_page_play_service_not_reach), true, false)
                    }
                }
                else -> showToast(getString(R.string.str_billing_failed_by_payment), true, false)
            }
        }
    }

    /**
     * Init means no finish event has arrived yet; showFinishDialog does nothing while it holds.
     */
    var finishType: SubscribeFinishType = SubscribeFinishType.Init

    /** What the reward or a purchase unlocks: the subclass's feature. */
    abstract fun unlockFeature(type: Int)

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        initViewModel()
    }

    fun initViewModel() {

        lifecycleScope.launch {
            // Each time the activity reaches STARTED, products are fetched if the view model still
            // holds the idle placeholder info.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                if (viewModel.currentInfo == BillingIdleState.productInfo) {
                    BillingRepository.fetchProducts()
                }
            }
        }

        lifecycleScope.launch {
            viewModel.purchaseFlow.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collectLatest { info ->
                    val pricingInfo = if (DocxFileDatabase.sInitialized) BaseSubscriptionActivity.DEFAULT_PRODUCT_INFO else info
                    viewModel.updateInfo(pricingInfo)
                    // Only a visible dialog gets its buttons refreshed with the new prices.
                    rewardDialog?.let { dialog ->
                        if (dialog.isShowing) dialog.updateButtons()
                    }
                }
        }

        // The observer is bound to this activity's lifecycle. Each finish type it delivers is
        // stored and then shown.
        BillingConfigImpl.getFinishLazy().observe(this) { type ->
            finishType = type
            showFinishDialog()
        }
    }

    /**
     * A loaded reward is treated as granted: when z is true another ad is requested, then the
     * dialog closes and the feature unlocks. purchasing is true only during that unlock.
     */
    final override fun onAdLoaded(z: Boolean) {
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        if (z) AdController.getInstance().requestAd(this)
        purchasing = true
        dismissDialog()
        unlockFeature(0)
        purchasing = false
    }

    final override fun onAdClosed() {
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        // Only a visible dialog leaves its loading state.
        rewardDialog?.let { dialog ->
            if (dialog.isShowing) dialog.setLoading(false, true)
        }
    }

    final override fun onAdShow() {
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        // Sends a reward event that carries the current night-mode flag.
        SubscriptionPrefs.sendWpsRewardEvent(
            this,
            StringDecoder.decode("", ""),
            isNightMode
        )
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Shows the finish dialog that was held for a configuration change.
        if (pendingDialog) {
            pendingDialog = false
            showFinishDialog()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses the dialog so its window is not left attached to a destroyed activity.
        dismissDialog()
    }

    override fun onPause() {
        super.onPause()
        // From here on, afterAdDismissed defers any retry until onResume.
        isResumed = false
        WpsAdManager.getInstance()
        RewardAdManager.getInstance()
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
        // Replays an ad retry that was deferred while the activity was paused.
        if (pendingAdRetry) {
            pendingAdRetry = false
            showRewardAd(pendingAdType)
        } else {
            WpsAdManager.getInstance()
            RewardAdManager.getInstance()
        }
    }

    /** Shows the reward ad of the given type: 0 for the WPS ad manager, 1 for the PDF viewer one. */
    fun showRewardAd(adType: Int) {
        // Any other adType matches no branch and shows nothing.
        when (adType) {
            0 -> {
                StringDecoder.decode("", "")
                StringDecoder.decode("", "")
                WpsAdManager.getInstance().loadAd(this, this)
            }
            1 -> {
                StringDecoder.decode("", "")
                StringDecoder.decode("", "")
                RewardAdManager.getInstance().loadAd(this, this)
            }
        }
    }

    /** Shows the subscription finish dialog for the current finish type. */
    fun showFinishDialog() {
        // Nothing is shown before the first finish event.
        if (finishType == SubscribeFinishType.Init) return
        // When SubscriptionPrefs.handleSubscribeFinish returns false, an open dialog is closed
        // instead of a new one being shown.
        if (!SubscriptionPrefs.handleSubscribeFinish(this, finishType)) {
            dismissDialog()
            return
        }
        // Never stacks a second dialog and never shows one on an activity that is no longer alive.
        if (!ActivityUtils.isActivityAlive(this) || rewardDialog?.isShowing == true) return
        val dialog = SubscribeFinishDialog(
            this, finishType, isNightMode,
            WpsRewardCallback(this)
        )
        // The field now holds the new dialog, which the ad and purchase callbacks update and
        // dismiss.
        rewardDialog = dialog
        // Key events on the dialog go to RescanTask.
        dialog.setOnKeyListener(RescanTask(this))
        dialog.show()
    }

    fun showErrorDialog() {
        ErrorDialog(
            this, getString(R.string.str_billing_failed_by_payment),
            getString(R.string.str_try_later), SecondaryAdController(3)
        ).show()
    }

    fun showToast(msg: String, bg: Boolean, setError: Boolean) {
        // Shown through the application context with the check-circle drawable.
        ToastUtils.showCustomToast(
            ReaderApplication.getInstance(), msg,
            ContextCompat.getDrawable(this, R.drawable.ic_baseline_check_circle_24),
            null, -1, true
        )
    }

    suspend fun resumePurchase(e: PricingPhase) {
        BillingRepository.log(StringDecoder.decode("", "") + e)
        var itemId = StringDecoder.decode("", "")
        val dlSource: String
        // Sets the flow source per plan type. MONTH and YEAR keep the default itemId, and a type
        // not listed gets an empty source.
        when (e.type) {
            SubscriptionType.MONTH -> {
                dlSource = StringDecoder.decode("", "")
            }
            SubscriptionType.YEAR -> {
                dlSource = StringDecoder.decode("", "")
            }
            SubscriptionType.YEAR_TRIAL_3D -> {
                dlSource = StringDecoder.decode("", ""); itemId = StringDecoder.decode("", "")
            }
            SubscriptionType.YEAR_TRIAL_14D -> {
                dlSource = StringDecoder.decode("", ""); itemId = StringDecoder.decode("", "")
            }
            else -> { dlSource = "" }
        }
        // The mock path returns before the billing flow, so there is no logging and no unlock.
        if (UserConfig.getInstance(this).subscriptionPageMockSubscription) {
            // The debug mock purchase is noted and unlocks nothing: only the store's purchase does.
            BillingConfigImpl.setDebugSubscribed(true)
            return
        }
        // If launchBillingFlow returns false, nothing is logged and nothing is unlocked.
        if (!BillingRepository.launchBillingFlow(this, e.offerIdToken, dlSource)) return

        StringDecoder.decode("", "")
        val eventName = StringDecoder.decode("", "")
        val itemName = StringDecoder.decode("", "")
        val text: String
        val currency: String
        val price: String
        // A type not listed here throws NoWhenBranchMatchedException. coroutineExceptionHandler
        // only logs it, since it is not a BillingException.
        when (e.type) {
            SubscriptionType.MONTH -> {
                text = StringDecoder.decode("", ""); currency = StringDecoder.decode("", ""); price = StringDecoder.decode("", "")
            }
            SubscriptionType.YEAR -> {
                text = StringDecoder.decode("", ""); currency = StringDecoder.decode("", ""); price = StringDecoder.decode("", "")
            }
            SubscriptionType.YEAR_TRIAL_3D -> {
                text = StringDecoder.decode("", ""); currency = StringDecoder.decode("", ""); price = StringDecoder.decode("", "")
            }
            SubscriptionType.YEAR_TRIAL_14D -> {
                text = StringDecoder.decode("", ""); currency = StringDecoder.decode("", ""); price = StringDecoder.decode("", "")
            }
            else -> throw NoWhenBranchMatchedException()
        }
        // The label depends on whether LanguageFlags is enabled for this context.
        val discounted = if (LanguageFlags.isEnabled(this)) StringDecoder.decode("", "")
        else StringDecoder.decode("", "")

        Tracker.logFragmentEvent(this, itemId, eventName
            + StringDecoder.decode("", "") + itemName
            + StringDecoder.decode("", "") + discounted
            + StringDecoder.decode("", "") + text
            + StringDecoder.decode("", "") + currency
            + StringDecoder.decode("", "") + price)
        // After logging, the same unlock sequence as error code 2003 runs, and then the reward
        // event is sent.
        BillingRepository.queryPurchases()
        BillingConfigImpl.setEntranceEnabled(true)
        dismissDialog()
        unlockFeature(0)
        purchasing = false
        SubscriptionPrefs.sendWpsRewardEvent(
            this, StringDecoder.decode("", ""), isNightMode
        )
    }

    suspend fun doRealPurchase(billingType: SubscriptionType) {
        // Checks the entrance flag again, since it may have been set after startPurchase checked
        // it.
        if (BillingConfigImpl.isEntranceEnabled()) {
            dismissDialog(); unlockFeature(0); purchasing = false; return
        }
        var pricingInfo = viewModel.currentInfo
        // Looks first in the view model's cached info for a plan of the requested type.
        var product = pricingInfo.plans.firstOrNull { it.type == billingType }
        BillingRepository.log(StringDecoder.decode("", "") + product)

        // A missing plan or one with an empty offer token triggers a details query, then the
        // lookup runs again on the subscriptions flow's current value. A second miss gives the
        // error dialog or the toast and returns.
        if (product == null || product.offerIdToken.isEmpty()) {
            // The product is not known yet, query the product details and look again
            BillingRepository.queryProductDetails()
            pricingInfo = BillingConfigImpl.getSubscriptionsFlow().value
            product = pricingInfo.plans.firstOrNull { it.type == billingType }
            if (product == null || product.offerIdToken.isEmpty()) {
                StringDecoder.decode("", "")
                if (NetworkChecker.isNetworkAvailable(this)) showErrorDialog() else showToast(getString(R.string.str_subscriptions_page_play_service_not_reach), true, false); return
            }
        }
        if (billingType == SubscriptionType.YEAR) {
            // For YEAR the plan is taken again from pricingInfo, which holds the refreshed flow
            // value when the cached lookup failed.
            val yearly = pricingInfo.plans.firstOrNull { it.type == billingType }
            if (yearly != null) product = yearly
        }
        resumePurchase(product)
    }

    fun dismissDialog() {
        // Hides the dialog but keeps the reference, so showFinishDialog's isShowing check allows a
        // fresh dialog later.
        rewardDialog?.let { dialog ->
            if (dialog.isShowing) {
                dialog.dismiss()
            }
        }
    }
}
