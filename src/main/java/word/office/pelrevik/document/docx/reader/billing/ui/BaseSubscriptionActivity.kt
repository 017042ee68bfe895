/*
 * Runs a subscription paywall screen that shows plan options, starts and resumes store purchases,
 * and sends the user on to a document viewer or the main screen when it closes. Launch extras read
 * in onCreate (source, page name, shared-file data) drive almost every branch: analytics labels,
 * whether a free-trial tips screen may interrupt closing, and where finish goes. A purchase runs
 * in a fixed order: startPurchase, then internalStartPurchase, then doRealPurchase, then
 * resumePurchase, with failures sent to one coroutine exception handler. The fields purchasing,
 * resumeOnFocus and pendingPlan let a purchase that was interrupted while the screen was stopped
 * pick up again in onResume.
 */
package word.office.pelrevik.document.docx.reader.billing.ui

import app.docx.adapter.SubscriptionListAdapter
import app.ads4.AppOpenAdManager
import analytics.Tracker
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import app.dispatch.BaseDocumentActivity
import clicks.CloseClickListener
import com.google.android.play.core.assetpacks.l0_2
import app.config.AppConfig
import app.config.UserConfig
import app.dialog.ErrorDialog
import dialogs.LoadingDialog
import app.files2.MainHandler
import java.util.Locale
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import lib.android.libbase.utils.OneSecondNoArgClickListener
import lib.android.libbase.utils.ToastUtils
import lib.android.wps.viewer.ScrollRefreshCallback
import app.startup.StartupHelper
import app.listener3.ClickDispatcher
import logging.AnalyticsLogger
import app.util3.NetworkChecker
import pdf.pdfreader.viewer.editor.free.billing.BillingRepository
import pdf.pdfreader.viewer.editor.free.billing.SubscribeFinishType
import pdf.pdfreader.viewer.editor.free.billing.SubscriptionType
import pdf.pdfreader.viewer.editor.free.billing.exception.BillingException
import billing.BillingState
import billing.PricingPhase
import prefs.PreferenceReader
import app.util.StatusBarUtils
import strings.StringDecoder
import app.docx.ui.SwitchTask
import word.office.pelrevik.document.docx.reader.LicenseGate
import word.office.pelrevik.document.docx.reader.MainActivity
import word.office.pelrevik.document.docx.reader.R
import word.office.pelrevik.document.docx.reader.ReaderApplication
import word.office.pelrevik.document.docx.reader.billing.BillingConfigImpl
import word.office.pelrevik.document.docx.reader.billing.SubscriptionPrefs
import word.office.pelrevik.document.docx.reader.billing.vm.SubscriptionStateViewModel
import word.office.pelrevik.document.docx.reader.data.ShareData
import word.office.pelrevik.document.docx.reader.ui.viewer.img.ImageViewerActivity
import word.office.pelrevik.document.docx.reader.ui.viewer.pdf.PDFViewerActivity
import word.office.pelrevik.document.docx.reader.ui.viewer.wps.WPSViewerActivity
import word.office.docxviewer.document.docx.reader.billing.ui.EllipsizeTextRunnable
import word.office.docxviewer.document.docx.reader.billing.ui.FreeTrailTipsActivity
import word.office.docxviewer.document.docx.reader.billing.ui.SubscriptionDarkActivity

/**
 * Subclasses supply the layout and the view model's flows; this class owns the purchase sequence,
 * the back and close handling, and the navigation that happens on finish.
 */
abstract class BaseSubscriptionActivity : BaseDocumentActivity() {

    companion object {
        /**
         * Extra and bundle keys: onCreate reads these from the launch intent, and
         * onSaveInstanceState writes three of them back so a recreated screen keeps its page name
         * and tag.
         */
        @JvmField
        val KEY_SOURCE: String = StringDecoder.decode("", "")

        @JvmField
        val KEY_ENTRY: String = StringDecoder.decode("", "")

        @JvmField
        val KEY_PAGE_NAME: String = StringDecoder.decode("", "")

        @JvmField
        val KEY_TAG: String = StringDecoder.decode("", "")

        @JvmField
        val KEY_SHARE_DATA: String = StringDecoder.decode("", "")

        /**
         * Fallback product info with one pricing phase per SubscriptionType and empty offer
         * tokens. The three yearly phases carry the same amount. Because the tokens are empty,
         * doRealPurchase treats a phase like these as not yet loaded and asks the repository for
         * product details again.
         */
        @JvmField
        val DEFAULT_PRODUCT_INFO = BillingState(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            listOf(
                PricingPhase(
                    SubscriptionType.MONTH, "",
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    6_990_000L
                ),
                PricingPhase(
                    SubscriptionType.YEAR, "",
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    42_990_000L
                ),
                PricingPhase(
                    SubscriptionType.YEAR_TRIAL_3D, "",
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    42_990_000L
                ),
                PricingPhase(
                    SubscriptionType.YEAR_TRIAL_14D, "",
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    42_990_000L
                ),
            ),
        )

        /**
         * Logs one tracker event whose value is a fixed prefix followed by the given value.
         */
        fun logEvent(activity: BaseSubscriptionActivity, value: String) {
            Tracker.logEvent(
                activity,
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "") + value
            )
        }

        /**
         * ready is read straight after checkConnection returns, so doRealPurchase runs only if the
         * callback has already set it to true by then. Otherwise the purchase ends with no message
         * to the user.
         */
        suspend fun internalStartPurchase(activity: BaseSubscriptionActivity, type: SubscriptionType) {
            var ready = false
            BillingRepository.checkConnection { ready = it }
            if (ready) {
                activity.doRealPurchase(type)
            }
        }

        /**
         * Always opens SubscriptionDarkActivity, whatever subclass makes the call. The entry value
         * and the region code come from SubscriptionPrefs, and the share data is optional. Any
         * exception while the intent is built or started is printed and swallowed, so the caller
         * gets no sign of failure.
         */
        fun start(context: Context, from: String, data: ShareData?) {
            val entry = StringDecoder.decode("", "")
            try {
                val region = SubscriptionPrefs.getRegionCode(context)
                val intent = Intent(context, SubscriptionDarkActivity::class.java).apply {
                    putExtra(StringDecoder.decode("", ""), from)
                    putExtra(StringDecoder.decode("", ""), entry)
                    putExtra(StringDecoder.decode("", ""), "")
                    putExtra(StringDecoder.decode("", ""), region)
                    putExtra(StringDecoder.decode("", ""), data)
                }
                context.startActivity(intent)
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
    }

    /**
     * Gives the current selection (uiStateFlow), the known plans (currentInfo), and the purchase
     * and UI flows collected in onReady.
     */
    val viewModel by viewModels<SubscriptionStateViewModel>()
    private var source = ""
    private var entry = StringDecoder.decode("", "")
    private var pageName = ""
    private var tag = ""
    private var normalizedSource = ""
    /**
     * Non-null only when the screen was opened in front of a shared or opened file. It switches
     * analytics to the retry-count variants, enables the trial-tips interruption, and makes finish
     * open a viewer instead of recording a finish type.
     */
    private var shareData: ShareData? = null
    private var closeButton: AppCompatImageView? = null
    @JvmField
    var loadingView: View? = null
    var titleView: TextView? = null
    var priceText: TextView? = null
    private var titleText: TextView? = null
    var yearlyOption: RelativeLayout? = null
    var monthlyOption: RelativeLayout? = null
    private lateinit var privacyText: TextView
    private lateinit var termsText: TextView
    /**
     * Set once the trial tips screen has been shown from this instance, so a second back press or
     * close press finishes normally.
     */
    private var trialShown = false
    /**
     * Held so that a second restore or purchase tap does nothing while the first coroutine is
     * still active.
     */
    private var restoreJob: Job? = null
    private var purchaseJob: Job? = null
    private var selectedType: SubscriptionType? = null
    /**
     * Kept by doRealPurchase so onResume can call resumePurchase with the same plan after an
     * interruption. selectedType must also be non-null for that to happen.
     */
    private var pendingPlan: PricingPhase? = null
    /**
     * Set in onStop when the screen stops during the pre-purchase dialog wait. This stops
     * doRealPurchase from calling resumePurchase itself and hands the purchase to onResume.
     */
    private var resumeOnFocus = false
    /**
     * True only during the two-second loading dialog in doRealPurchase.
     */
    private var purchasing = false
    /**
     * The onCreate bundle. initViews uses it to show the style loading dialog only on a fresh
     * launch and not after recreation.
     */
    private var savedState: Bundle? = null

    /**
     * Handles every failure thrown by a purchase coroutine, but only while the activity is not
     * finishing. Exceptions other than BillingException are logged with code -1 and show no UI.
     * For billing errors the error code picks the reaction: a possible trial-tips screen or a
     * generic toast, a purchase refresh, a connectivity toast, or an error dialog.
     */
    private val purchaseErrorHandler = CoroutineExceptionHandler { _, throwable ->
        throwable.printStackTrace()
        if (!isFinishing) {
            BillingRepository.log(
                StringDecoder.decode("", "") + throwable
            )
            val code = if (throwable is BillingException) throwable.errorCode else -1
            AnalyticsLogger.logError(
                StringDecoder.decode("", "") + code +
                    StringDecoder.decode("", "") + source,
                throwable
            )
            if (throwable is BillingException) {
                BillingRepository.log(
                    StringDecoder.decode("", "") +
                        throwable.errorCode
                )
                when (throwable.errorCode) {
                    2002 -> {
                        // This branch mirrors showFreeTrial but has its own excluded sources.
                        // Without share data it asks shouldShowSubscription(0) and does not set
                        // trialShown, so it can show the tips screen more than once.
                        val trialPlan = viewModel.currentInfo.plans
                            .firstOrNull { it.type == SubscriptionType.YEAR_TRIAL_14D }
                        if (trialPlan != null &&
                            source != StringDecoder.decode("", "") &&
                            source != StringDecoder.decode("", "")
                        ) {
                            val showTrial = if (shareData != null) {
                                BillingRepository.log(
                                    StringDecoder.decode(
                                        "",
                                        ""
                                    ) + trialShown
                                )
                                if (!trialShown) {
                                    // With share data the tips screen is shown at most once per
                                    // instance, and only when shouldShowSubscription(1) allows it.
                                    // trialShown is set before the screen starts.
                                    val showSub = SubscriptionPrefs.shouldShowSubscription(1)
                                    BillingRepository.log(
                                        StringDecoder.decode(
                                            "",
                                            ""
                                        ) + showSub
                                    )
                                    if (showSub) {
                                        trialShown = true
                                        true
                                    } else {
                                        false
                                    }
                                } else {
                                    false
                                }
                            } else {
                                SubscriptionPrefs.shouldShowSubscription(0).also {
                                    BillingRepository.log(
                                        StringDecoder.decode(
                                            "",
                                            ""
                                        ) + it
                                    )
                                }
                            }
                            if (showTrial) {
                                val fromShare = if (shareData != null) 1 else 0
                                BillingRepository.log(
                                    StringDecoder.decode(
                                        "",
                                        ""
                                    ) + fromShare
                                )
                                // Passes true in the sixth argument, where the back and close path
                                // in showFreeTrial passes false. The retry count is sent only when
                                // share data is present, and -1 otherwise.
                                FreeTrailTipsActivity.start(
                                    this@BaseSubscriptionActivity,
                                    pageName,
                                    StringDecoder.decode("", ""),
                                    source,
                                    if (shareData != null) BillingConfigImpl.retryCount else -1,
                                    true,
                                    fromShare,
                                )
                            } else {
                                showToast(getString(2131952409), true, false)
                            }
                        } else {
                            showToast(getString(2131952409), true, false)
                        }
                    }

                    // For this code no message is shown; the repository's purchase list is
                    // refreshed in a new coroutine.
                    2003 -> lifecycleScope.launch { BillingRepository.refreshPurchases() }

                    2004, 2005, 2006 -> showToast(getString(2131952188), true, false)

                    // Code 2007 also clears the entrance flag that startPurchase and
                    // restoreSubscribe check. Then, for both codes, the error dialog appears only
                    // when a network is available, and the connectivity toast appears otherwise.
                    2007, 2008 -> {
                        if (throwable.errorCode == 2007) {
                            BillingConfigImpl.setEntranceEnabled(false)
                        }
                        if (NetworkChecker.isNetworkAvailable(this@BaseSubscriptionActivity)) {
                            showPurchaseError()
                        } else {
                            showToast(getString(2131952188), true, false)
                        }
                    }

                    else -> showToast(getString(2131952409), true, false)
                }
            }
        }
    }

    /**
     * Always enabled, so every back press goes through here. If showFreeTrial opened the tips
     * screen, the press is used up and the paywall stays; otherwise the overridden finish runs its
     * navigation.
     */
    private val onBackCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (showFreeTrial()) return
            finish()
        }
    }

    /**
     * Binds the views and their click handlers, fills the feature rows and the benefit list, and
     * may show a short loading dialog on a fresh launch with share data.
     */
    override fun initViews() {
        // The header view's height is set from l0_2.w.
        findViewById<View>(2131429119)!!.updateLayoutParams {
            height = l0_2.w(this@BaseSubscriptionActivity)
        }
        closeButton = findViewById(2131427604)
        // loadingView points to the same view as closeButton.
        loadingView = closeButton
        // The close button starts hidden. onWindowFocusChanged posts a delayed task whenever the
        // button is still not visible after the window gains focus.
        closeButton?.setVisibility(4)
        closeButton?.setOnClickListener(object : OneSecondNoArgClickListener() {
            override fun onOneSecondClick() {
                // Same rule as the back callback: the first close may open the trial tips screen
                // in place of closing.
                if (showFreeTrial()) return
                finish()
            }
        })
        findViewById<TextView>(2131428795)?.setOnClickListener(object : OneSecondNoArgClickListener() {
            override fun onOneSecondClick() {
                restoreSubscribe()
            }
        })
        // The main purchase button. It logs a plan label (one value for MONTH, another for every
        // other type) and then always asks for YEAR_TRIAL_3D. doRealPurchase uses that type only
        // when the current selection is YEAR.
        findViewById<View>(2131427662)?.setOnClickListener(object : OneSecondNoArgClickListener() {
            override fun onOneSecondClick() {
                val plan = when (viewModel.uiStateFlow.value.type) {
                    SubscriptionType.MONTH -> StringDecoder.decode("", "")
                    else -> StringDecoder.decode("", "")
                }
                if (shareData == null) {
                    Tracker.logEvent(
                        this@BaseSubscriptionActivity,
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", "") +
                            normalizedSource + StringDecoder.decode("", "") + source +
                            StringDecoder.decode("", "") + plan
                    )
                } else {
                    val retryCount = BillingConfigImpl.retryCount
                    Tracker.logEvent(
                        this@BaseSubscriptionActivity,
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", "") +
                            normalizedSource + StringDecoder.decode("", "") + source +
                            StringDecoder.decode("", "") + plan +
                            StringDecoder.decode("", "") + retryCount
                    )
                }
                StringDecoder.decode("", "")
                startPurchase(SubscriptionType.YEAR_TRIAL_3D)
            }
        })
        titleView = findViewById(2131428539)
        priceText = findViewById(2131429452)
        titleText = findViewById(2131429450)
        yearlyOption = findViewById(2131428537)
        // The two plan rows start with monthly selected. Their listeners are the
        // CloseClickListener and ClickDispatcher objects built with indexes 2 and 3.
        yearlyOption?.setOnClickListener(CloseClickListener(this, 2))
        yearlyOption?.setSelected(false)
        monthlyOption = findViewById(2131429449)
        monthlyOption?.setOnClickListener(ClickDispatcher(this, 3))
        titleText?.setSelected(true)
        monthlyOption?.setSelected(true)
        priceText?.setSelected(true)
        priceText?.setTextAppearance(2132017475)
        titleView?.setTextAppearance(2132017473)
        privacyText = findViewById(2131429040)
        // ORs a paint flag onto the current flags of the privacy and terms links, keeping the
        // flags already set.
        privacyText.paint.flags = privacyText.paintFlags or 8
        privacyText.setOnClickListener(object : OneSecondNoArgClickListener() {
            override fun onOneSecondClick() {
                StartupHelper.openPrivacyPolicy(this@BaseSubscriptionActivity)
            }
        })
        termsText = findViewById(2131428742)
        termsText.paint.flags = termsText.paintFlags or 8
        termsText.setOnClickListener(object : OneSecondNoArgClickListener() {
            override fun onOneSecondClick() {
                StartupHelper.openPolicyPage(this@BaseSubscriptionActivity, resources.getString(2131952289))
            }
        })
        // Each feature row is an included layout with the same three child ids. A row missing from
        // a subclass layout is skipped.
        val featureRow1 = findViewById<ViewGroup>(2131428145)
        if (featureRow1 != null) {
            featureRow1.findViewById<AppCompatTextView>(R.id.plan_title)?.text = getString(2131952312)
            featureRow1.findViewById<AppCompatTextView>(R.id.plan_info)?.text = getString(2131952318)
            featureRow1.findViewById<AppCompatTextView>(R.id.plan_image)?.text = getString(2131952315)
        }
        val featureRow2 = findViewById<ViewGroup>(2131428146)
        if (featureRow2 != null) {
            featureRow2.findViewById<AppCompatTextView>(R.id.plan_title)?.text = getString(2131952313)
            featureRow2.findViewById<AppCompatTextView>(R.id.plan_info)?.text = getString(2131952319)
            featureRow2.findViewById<AppCompatTextView>(R.id.plan_image)?.text = getString(2131952316)
        }
        val featureRow3 = findViewById<ViewGroup>(2131428147)
        if (featureRow3 != null) {
            featureRow3.findViewById<AppCompatTextView>(R.id.plan_title)?.text = getString(2131952314)
            featureRow3.findViewById<AppCompatTextView>(R.id.plan_info)?.text = getString(2131952320)
            featureRow3.findViewById<AppCompatTextView>(R.id.plan_image)?.text = getString(2131952317)
        }
        findViewById<TextView>(2131428980)?.let {
            SubscriptionPrefs.setTextColors(
                it,
                Color.parseColor(StringDecoder.decode("", "")),
                Color.parseColor(StringDecoder.decode("", "")),
                Color.parseColor(StringDecoder.decode("", ""))
            )
        }
        val recyclerView = findViewById<RecyclerView>(2131428808)
        val adapter = SubscriptionListAdapter()
        // The lists are filled after being handed to the adapter. They are the same list objects,
        // so the adapter sees all four entries and icons, in matching order, by the time it is
        // attached.
        val items = ArrayList<String>()
        adapter.items = items
        val icons = ArrayList<Int>()
        adapter.icons = icons
        adapter.activity = this
        adapter.isRecommended = true
        val resources = getResources()
        items.add(resources.getString(2131951893))
        items.add(resources.getString(2131951714))
        items.add(resources.getString(2131951794))
        items.add(resources.getString(2131951930))
        icons.add(2131231767)
        icons.add(2131231770)
        icons.add(2131231768)
        icons.add(2131231769)
        recyclerView.adapter = adapter
        // Runs only on a fresh launch (no saved bundle) with share data that did not come from the
        // language path.
        if (savedState == null) {
            val data = shareData
            if (data != null && !data.fromLanguage) {
                // In debug builds a local preference, true by default, decides. Otherwise a remote
                // string must be non-empty and equal to one expected value.
                val useSelectedStyle = if (AppConfig.getInstance(this@BaseSubscriptionActivity).openDebug) {
                    ReaderApplication.getInstance()
                        .getSharedPreferences(SubscriptionPrefs.prefsName, 0)
                        .getBoolean(
                            StringDecoder.decode("", ""),
                            true
                        )
                } else {
                    PreferenceReader.getString(
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", "")
                    ).also {
                        BillingRepository.log(
                            StringDecoder.decode("", "") + it
                        )
                    }.let {
                        if (TextUtils.isEmpty(it)) false
                        else TextUtils.equals(StringDecoder.decode("", ""), it)
                    }
                }
                // Both AppConfig flags must also hold. For example, useSelectedStyle true with
                // showEditGuide false gives false, and no dialog is shown.
                val useAiStyle = if (useSelectedStyle) {
                    if (AppConfig.getInstance(this@BaseSubscriptionActivity).showEditGuide) {
                        AppConfig.getInstance(this@BaseSubscriptionActivity).alwaysShowEditNewGuide.also {
                            BillingRepository.log(
                                StringDecoder.decode(
                                    "",
                                    ""
                                ) + it
                            )
                        }
                    } else {
                        StringDecoder.decode("", "")
                        false
                    }
                } else {
                    StringDecoder.decode("", "")
                    false
                }
                if (useAiStyle) {
                    val loadingDialog = LoadingDialog(
                        this@BaseSubscriptionActivity,
                        StringDecoder.decode("", ""),
                        false
                    )
                    loadingDialog.show()
                    Tracker.logEvent(
                        this@BaseSubscriptionActivity,
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", "")
                    )
                    // The dialog is dismissed by the main handler after 2000 ms, whether or not
                    // the activity is still showing.
                    MainHandler.getInstance().runDelayed(Runnable { loadingDialog.dismiss() }, 2000L)
                }
            }
        }
    }

    /**
     * Starts three collectors that run only while the screen is at least STARTED. collectLatest
     * cancels an unfinished handler when a newer value arrives.
     */
    override fun onReady() {
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                collectInitState()
            }
        }
        lifecycleScope.launch {
            viewModel.purchaseFlow.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).collectLatest {
                onPurchaseFlow(it)
            }
        }
        lifecycleScope.launch {
            viewModel.uiStateFlow.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).collectLatest {
                onUiStateFlow(it)
            }
        }
        // The pro banner observer follows the activity lifecycle and hands each value to a
        // ScrollRefreshCallback built with index 1.
        BillingConfigImpl.proBanner.value.observe(
            this,
            Observer<Any?> { ScrollRefreshCallback(this, 1).invoke(it) }
        )
    }

    private fun collectInitState() {
    }

    private fun onPurchaseFlow(it: Any?) {
    }

    private fun onUiStateFlow(it: Any?) {
    }

    /**
     * If the entrance flag is already set (resumePurchase sets it after a launched purchase),
     * restoring just shows a toast and closes after one second. Otherwise it refreshes purchases,
     * starting no second refresh while one is active.
     */
    private fun restoreSubscribe() {
        if (BillingConfigImpl.isEntranceEnabled()) {
            lifecycleScope.launch {
                showToast(getString(2131951696), true, false)
                delay(1000L)
                finish()
            }
        } else if (restoreJob?.isActive != true) {
            restoreJob = lifecycleScope.launch {
                BillingRepository.refreshPurchases()
            }
        }
    }

    /**
     * Same entrance check as restoreSubscribe. A new purchase starts only when no earlier purchase
     * job is still active, and it runs under purchaseErrorHandler so billing errors reach the
     * user.
     */
    private fun startPurchase(freeTrialType: SubscriptionType) {
        if (BillingConfigImpl.isEntranceEnabled()) {
            lifecycleScope.launch {
                showToast(getString(2131951696), true, false)
                delay(1000L)
                finish()
            }
        } else if (purchaseJob?.isActive != true) {
            purchaseJob = lifecycleScope.launch(purchaseErrorHandler) {
                internalStartPurchase(this@BaseSubscriptionActivity, freeTrialType)
            }
        }
    }

    /**
     * The plan is looked up by the type selected in uiStateFlow, not by the type argument. For
     * example, with MONTH selected a YEAR_TRIAL_3D request buys the MONTH phase. With YEAR
     * selected the request is swapped for the matching phase, for example YEAR_TRIAL_3D, after a
     * two-second dialog showing its trial period.
     */
    suspend fun doRealPurchase(type: SubscriptionType) {
        // Rechecked here because the flag can change between the tap and the moment the billing
        // connection is ready.
        if (BillingConfigImpl.isEntranceEnabled()) {
            showToast(getString(2131951696), true, false)
            delay(1000L)
            finish()
            return
        }
        val selectedType = viewModel.uiStateFlow.value.type
        var phases = viewModel.currentInfo
        // Clears any leftover interruption state from an earlier attempt before this one starts.
        purchasing = false
        resumeOnFocus = false
        var phase = phases.plans.firstOrNull { it.type == selectedType }
        BillingRepository.log(
            StringDecoder.decode("", "") + phase
        )
        // A missing phase or an empty offer token counts as not loaded, as with
        // DEFAULT_PRODUCT_INFO. Product details are queried once, then the subscriptions flow is
        // read again. If it is still missing, the user gets the error dialog when online or the
        // connectivity toast when offline.
        if (phase == null || phase.offerIdToken.length == 0) {
            BillingRepository.queryProductDetails()
            phases = BillingConfigImpl.getSubscriptionsFlow().value
            phase = phases.plans.firstOrNull { it.type == selectedType }
            if (phase == null || phase.offerIdToken.length == 0) {
                StringDecoder.decode("", "")
                if (NetworkChecker.isNetworkAvailable(this@BaseSubscriptionActivity)) {
                    showPurchaseError()
                } else {
                    showToast(getString(2131952188), true, false)
                }
                return
            }
        }
        pendingPlan = phase
        this.selectedType = selectedType
        if (selectedType == SubscriptionType.YEAR) {
            val currentPhase = phases.plans.firstOrNull { it.type == type }
            if (currentPhase != null) {
                pendingPlan = currentPhase
                val label = currentPhase.freeTrialPeriod
                val loadingDialog = LoadingDialog(this@BaseSubscriptionActivity, label, false)
                loadingDialog.show()
                Tracker.logEvent(
                    this@BaseSubscriptionActivity,
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", "") + label
                )
                // purchasing stays true only during this wait. If onStop fires meanwhile, it sets
                // resumeOnFocus, the check below skips resumePurchase, and onResume finishes the
                // purchase later with pendingPlan.
                purchasing = true
                delay(2000L)
                loadingDialog.dismiss()
                purchasing = false
                phase = currentPhase
            }
        }
        if (!resumeOnFocus) {
            resumePurchase(phase)
        }
    }

    /**
     * Launches the store purchase unless the mock-subscription setting is on. Then it logs
     * analytics, marks the state as subscribed, shows a toast and finishes. If the real launch
     * reports false it returns at once, with no logging, no state change and no finish.
     */
    suspend fun resumePurchase(plan: PricingPhase) {
        var eventName = StringDecoder.decode("", "")
        val offerTag: String
        val planTag: String
        // Maps the plan type to an offer tag for the store call and a plan tag for analytics. Only
        // the two trial types replace the default event name; types not listed get empty tags.
        when (plan.type) {
            SubscriptionType.MONTH -> {
                offerTag = StringDecoder.decode("", "")
                planTag = StringDecoder.decode("", "")
            }
            SubscriptionType.YEAR -> {
                offerTag = StringDecoder.decode("", "")
                planTag = StringDecoder.decode("", "")
            }
            SubscriptionType.YEAR_TRIAL_3D -> {
                offerTag = StringDecoder.decode("", "")
                planTag = StringDecoder.decode("", "")
                eventName = StringDecoder.decode("", "")
            }
            SubscriptionType.YEAR_TRIAL_14D -> {
                offerTag = StringDecoder.decode("", "")
                planTag = StringDecoder.decode("", "")
                eventName = StringDecoder.decode("", "")
            }
            else -> {
                planTag = ""
                offerTag = ""
            }
        }
        if (!UserConfig.getInstance(this).subscriptionPageMockSubscription) {
            val launched = BillingRepository.launchPurchase(this, plan.offerIdToken, offerTag)
            if (!launched) return
        }
        AnalyticsLogger.log(
            StringDecoder.decode("", "") + eventName +
                StringDecoder.decode("", "") + normalizedSource +
                StringDecoder.decode("", "") + source +
                StringDecoder.decode("", "") + UserConfig.getInstance(this).subscriptionPageMockSubscription
        )
        if (shareData == null) {
            Tracker.logEvent(
                this,
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "") + normalizedSource +
                    StringDecoder.decode("", "") + source +
                    StringDecoder.decode("", "") + planTag
            )
        } else {
            val retryCount = BillingConfigImpl.retryCount
            Tracker.logEvent(
                this,
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "") + normalizedSource +
                    StringDecoder.decode("", "") + source +
                    StringDecoder.decode("", "") + planTag +
                    StringDecoder.decode("", "") + retryCount
            )
        }
        // Without share data the group label depends on whether source is one of nine listed
        // values. With share data a third label is always used.
        val sourceGroup = if (shareData == null) {
            if (source != StringDecoder.decode("", "") &&
                source != StringDecoder.decode("", "") &&
                source != StringDecoder.decode("", "") &&
                source != StringDecoder.decode("", "") &&
                source != StringDecoder.decode("", "") &&
                source != StringDecoder.decode("", "") &&
                source != StringDecoder.decode("", "") &&
                source != StringDecoder.decode("", "") &&
                source != StringDecoder.decode("", "")
            ) {
                StringDecoder.decode("", "")
            } else {
                StringDecoder.decode("", "")
            }
        } else {
            StringDecoder.decode("", "")
        }
        // With share data the tag tells a first retry (count exactly 1) apart from later ones.
        // Otherwise the tag is SubscriptionPrefs.normalizePlan of the source.
        val openTag = if (shareData != null) {
            if (BillingConfigImpl.retryCount == 1) {
                StringDecoder.decode("", "")
            } else {
                StringDecoder.decode("", "")
            }
        } else {
            SubscriptionPrefs.normalizePlan(source)
        }
        val period: String
        val trial: String
        val price: String
        when (plan.type) {
            SubscriptionType.MONTH -> {
                period = StringDecoder.decode("", "")
                trial = StringDecoder.decode("", "")
                price = StringDecoder.decode("", "")
            }
            SubscriptionType.YEAR -> {
                period = StringDecoder.decode("", "")
                trial = StringDecoder.decode("", "")
                price = StringDecoder.decode("", "")
            }
            SubscriptionType.YEAR_TRIAL_3D -> {
                period = StringDecoder.decode("", "")
                trial = StringDecoder.decode("", "")
                price = StringDecoder.decode("", "")
            }
            SubscriptionType.YEAR_TRIAL_14D -> {
                period = StringDecoder.decode("", "")
                trial = StringDecoder.decode("", "")
                price = StringDecoder.decode("", "")
            }
            else -> {
                period = ""
                trial = ""
                price = ""
            }
        }
        // Picks one of two labels depending on whether the stored region code is in
        // SubscriptionPrefs.countryCodesA.
        val countryFlag = if (SubscriptionPrefs.countryCodesA.contains(SubscriptionPrefs.getRegionCode(this))) {
            StringDecoder.decode("", "")
        } else {
            StringDecoder.decode("", "")
        }
        Tracker.logBillingEvent(
            this,
            eventName,
            sourceGroup + StringDecoder.decode("", "") + openTag +
                StringDecoder.decode("", "") + countryFlag +
                StringDecoder.decode("", "") + period +
                StringDecoder.decode("", "") + trial +
                StringDecoder.decode("", "") + price
        )
        // Mock mode only sets the debug-subscribed flag. A real purchase sets the entrance flag,
        // which later makes purchase and restore taps just close the screen, and refreshes
        // purchases.
        if (UserConfig.getInstance(this).subscriptionPageMockSubscription) {
            BillingConfigImpl.setDebugSubscribed(true)
        } else {
            BillingConfigImpl.setEntranceEnabled(true)
            BillingRepository.refreshPurchases()
        }
        showToast(getString(2131952604), false, true)
        finish()
    }

    /**
     * Returns true only when it has opened the trial tips screen, which tells callers to keep the
     * paywall open. That needs share data, a source outside three excluded values, trialShown
     * still false, a YEAR_TRIAL_14D plan in currentInfo, and shouldShowSubscription(1) true. The
     * close event is logged on every call, even when false is returned.
     */
    fun showFreeTrial(): Boolean {
        if (shareData == null) {
            Tracker.logEvent(
                this@BaseSubscriptionActivity,
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "") + normalizedSource +
                    StringDecoder.decode("", "") + source
            )
        } else {
            val retryCount = BillingConfigImpl.retryCount
            Tracker.logEvent(
                this@BaseSubscriptionActivity,
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "") + normalizedSource +
                    StringDecoder.decode("", "") + source +
                    StringDecoder.decode("", "") + retryCount
            )
        }
        return when {
            source == StringDecoder.decode("", "") ||
                source == StringDecoder.decode("", "") ||
                source == StringDecoder.decode("", "") -> false
            shareData != null -> {
                BillingRepository.log(
                    StringDecoder.decode(
                        "",
                        ""
                    ) + trialShown
                )
                when {
                    trialShown -> false
                    viewModel.currentInfo.plans.firstOrNull { it.type == SubscriptionType.YEAR_TRIAL_14D } != null -> {
                        val showSub = SubscriptionPrefs.shouldShowSubscription(1)
                        BillingRepository.log(
                            StringDecoder.decode(
                                "",
                                ""
                            ) + showSub
                        )
                        if (showSub) {
                            FreeTrailTipsActivity.start(
                                this@BaseSubscriptionActivity,
                                pageName,
                                StringDecoder.decode("", ""),
                                source,
                                if (shareData != null) BillingConfigImpl.retryCount else -1,
                                false,
                                1
                            )
                            trialShown = true
                            true
                        } else {
                            false
                        }
                    }
                    else -> {
                        StringDecoder.decode("", "")
                        false
                    }
                }
            }
            else -> false
        }
    }

    fun showPurchaseError() {
        // Shows ErrorDialog with two fixed strings and a new LicenseGate.
        ErrorDialog(this, getString(2131952409), getString(2131951989), LicenseGate()).show()
    }

    /**
     * longToast selects which of two icons is shown; success is passed through to the custom
     * toast. The toast is built on the application context, so it does not depend on this activity
     * staying alive.
     */
    fun showToast(text: String, success: Boolean, longToast: Boolean) {
        val icon: Drawable? = if (longToast) {
            ContextCompat.getDrawable(this, 2131231537)
        } else {
            ContextCompat.getDrawable(this, 2131231260)
        }
        ToastUtils.showCustomToast(ReaderApplication.getInstance(), text, icon, null, -1, success)
    }

    /**
     * Writes the formatted price, then either a trial-period line or a plain line depending on
     * whether any plan has a trial. The title is formatted with type, and EllipsizeTextRunnable is
     * posted so it runs after the view is laid out.
     */
    fun updatePriceText(plan: PricingPhase, type: String) {
        findViewById<TextView>(2131429453)?.text = getString(2131951967, plan.formattedPrice)
        if (BillingConfigImpl.hasAnyTrial()) {
            priceText?.text = getString(2131952601, plan.freeTrialPeriod)
        } else {
            priceText?.text = getString(2131951895)
        }
        findViewById<TextView>(2131429450).let {
            it.text = getString(2131952360, type)
            it.post(EllipsizeTextRunnable(this, it, type))
        }
    }

    /**
     * Copies the shared-file fields into extras. Without share data every extra is null.
     */
    fun createResultIntent(): Intent {
        return Intent().apply {
            putExtra(StringDecoder.decode("", ""), shareData?.uriToString)
            putExtra(StringDecoder.decode("", ""), shareData?.fromThird)
            putExtra(StringDecoder.decode("", ""), shareData?.fileType)
            putExtra(StringDecoder.decode("", ""), shareData?.shareFrom)
            putExtra(StringDecoder.decode("", ""), shareData?.isShareEditFile)
            putExtra(StringDecoder.decode("", ""), shareData?.readUriEnable)
        }
    }

    /**
     * Decides where the user goes after the paywall closes; super.finish is always called at the
     * end. With share data it opens a viewer chosen by file type, or the main screen. Without
     * share data it only records a finish type for the sources it knows.
     */
    override fun finish() {
        val data = shareData
        if (data != null) {
            if (data.fromLanguage) {
                // On the language path a viewer opens only when the file came from a third party
                // and its URI is readable. Otherwise the main screen opens with the file extras
                // plus two more.
                if (data.fromThird && data.readUriEnable) {
                    if (TextUtils.equals(data.fileType, StringDecoder.decode("", ""))) {
                        PDFViewerActivity.open(
                            this,
                            shareData?.uriToString,
                            true,
                            false,
                            StringDecoder.decode("", "")
                        )
                    } else if (shareData?.fileType?.startsWith(StringDecoder.decode("", ""), true) == true) {
                        ImageViewerActivity.navigator.openViewer(
                            this,
                            shareData?.uriToString ?: "",
                            StringDecoder.decode("", "")
                        )
                    } else {
                        WPSViewerActivity.open(
                            this,
                            shareData?.uriToString,
                            true,
                            StringDecoder.decode("", "")
                        )
                    }
                } else {
                    val result = createResultIntent().apply {
                        setClass(this@BaseSubscriptionActivity, MainActivity::class.java)
                        putExtra(
                            StringDecoder.decode("", ""),
                            StringDecoder.decode("", "")
                        )
                        putExtra(StringDecoder.decode("", ""), true)
                    }
                    startActivity(result)
                }
            } else if (data.cls == MainActivity::class.java) {
                val result = createResultIntent().apply {
                    setClass(this@BaseSubscriptionActivity, MainActivity::class.java)
                }
                startActivity(result)
            } else {
                val shareFrom = shareData?.shareFrom
                if (TextUtils.equals(shareData?.fileType, StringDecoder.decode("", ""))) {
                    PDFViewerActivity.open(
                        this,
                        shareData?.uriToString,
                        true,
                        shareData?.isShareEditFile ?: false,
                        shareFrom
                    )
                } else if (shareData?.fileType?.startsWith(StringDecoder.decode("", ""), false) == true) {
                    ImageViewerActivity.navigator.openViewer(
                        this,
                        shareData?.uriToString ?: "",
                        shareFrom ?: ""
                    )
                } else {
                    WPSViewerActivity.openShared(
                        this,
                        shareData?.uriToString,
                        true,
                        shareData?.isShareEditFile ?: false,
                        false,
                        false,
                        shareFrom
                    )
                }
            }
        } else {
            BillingRepository.log(StringDecoder.decode("", "") + source)
            // Each known pair of sources records one finish type for other screens to read. The
            // last listed source and any unknown source record nothing.
            when (source) {
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "") ->
                    BillingConfigImpl.setSubscribeFinishType(SubscribeFinishType.Word2Pdf)
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "") ->
                    BillingConfigImpl.setSubscribeFinishType(SubscribeFinishType.Pdf2Word)
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "") ->
                    BillingConfigImpl.setSubscribeFinishType(SubscribeFinishType.PdfSave)
                // this source sets no finish type
                StringDecoder.decode("", "") -> {}
            }
        }
        super.finish()
    }

    /**
     * Launch values are stored before super.onCreate runs, so they already hold the right values
     * if the base class calls initViews or onReady from there.
     */
    override fun onCreate(saved: Bundle?) {
        savedState = saved
        source = intent.getStringExtra(KEY_SOURCE) ?: ""
        entry = intent.getStringExtra(KEY_ENTRY) ?: StringDecoder.decode("", "")
        // With a saved bundle, getString with a default never returns null, so the intent is read
        // only on a first launch. The same applies to tag.
        pageName = saved?.getString(KEY_PAGE_NAME, "")
            ?: intent.getStringExtra(KEY_PAGE_NAME) ?: ""
        tag = saved?.getString(KEY_TAG, "")
            ?: intent.getStringExtra(KEY_TAG) ?: ""
        (intent.getSerializableExtra(KEY_SHARE_DATA) as? ShareData)
            ?.let { shareData = it }
        // An empty page name gives one default label. One of three known page names is lowercased
        // with Locale.ROOT. Any other name gives a second label.
        normalizedSource = if (pageName.length != 0) {
            if (pageName == StringDecoder.decode("", "") ||
                pageName == StringDecoder.decode("", "") ||
                pageName == StringDecoder.decode("", "")
            ) {
                pageName.lowercase(Locale.ROOT)
            } else {
                StringDecoder.decode("", "")
            }
        } else {
            StringDecoder.decode("", "")
        }
        StatusBarUtils.setStatusBarLight(window)
        // The dark flag taken from uiMode chooses between two system UI visibility values. The
        // same choice is made again in onWindowFocusChanged, because focus changes can reset it.
        val dark = (resources.configuration.uiMode and 32) != 0
        window.decorView.systemUiVisibility = if (dark) 5890 else 14082
        super.onCreate(saved)
        BillingRepository.log(
            StringDecoder.decode("", "") + source +
                StringDecoder.decode("", "") + entry +
                StringDecoder.decode("", "") + pageName +
                StringDecoder.decode("", "") + normalizedSource +
                StringDecoder.decode("", "") + shareData
        )
        // Counts paywall showings for shared files only on a fresh creation, so rotation does not
        // count. The count stops at 3: 0 becomes 1 and 2 becomes 3, while 3 stays 3 and keeps its
        // last check time.
        if (shareData != null && saved == null) {
            val retryCount = BillingConfigImpl.retryCount
            if (retryCount < 3) {
                BillingConfigImpl.retryCount = retryCount + 1
                BillingConfigImpl.lastCheckTime = System.currentTimeMillis()
            }
        }
        if (shareData != null) {
            val retryCount = BillingConfigImpl.retryCount
            Tracker.logEvent(
                this@BaseSubscriptionActivity,
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "") + normalizedSource +
                    StringDecoder.decode("", "") + source +
                    StringDecoder.decode("", "") + retryCount
            )
        } else {
            Tracker.logEvent(
                this@BaseSubscriptionActivity,
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "") + normalizedSource +
                    StringDecoder.decode("", "") + source
            )
        }
        onBackPressedDispatcher.addCallback(this, onBackCallback)
    }

    override fun onResume() {
        super.onResume()
        // Resumes a purchase that onStop interrupted. While an app-open ad is loaded the flag is
        // left set, so a later onResume tries again. Otherwise the flag is cleared first, so the
        // purchase resumes only once.
        if (resumeOnFocus) {
            if (AppOpenAdManager.getInstance().isAdLoaded()) return
            resumeOnFocus = false
            lifecycleScope.launch(purchaseErrorHandler) {
                val plan = pendingPlan
                if (plan != null && selectedType != null) {
                    resumePurchase(plan)
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(KEY_SHARE_DATA, shareData)
        // pageName is stored as a Serializable; onCreate reads it back with getString.
        outState.putSerializable(KEY_PAGE_NAME, pageName)
        outState.putString(KEY_TAG, tag)
    }

    override fun onStop() {
        super.onStop()
        // Only a stop during the pre-purchase dialog wait counts as an interruption; stops at any
        // other time change nothing.
        if (purchasing) {
            resumeOnFocus = true
            purchasing = false
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            val dark = (resources.configuration.uiMode and 32) != 0
            window.decorView.systemUiVisibility = if (dark) 5890 else 14082
            // On each focus gain while the close button is still not visible, a SwitchTask built
            // with index 7 is posted after a delay. Repeated focus gains before it appears post
            // more tasks.
            if (closeButton?.getVisibility() != 0) {
                closeButton?.let { button ->
                    val task = SwitchTask(this@BaseSubscriptionActivity, 7)
                    val delayMillis: Long
                    // Debug builds read a whole number of seconds from local preferences, default
                    // 3, so 5 gives 5000 ms. Release builds parse a remote string as milliseconds,
                    // so "1500" gives 1500 ms, while an empty or unparsable value such as "abc"
                    // gives 3000 ms.
                    if (AppConfig.getInstance(this@BaseSubscriptionActivity).openDebug) {
                        val seconds = ReaderApplication.getInstance()
                            .getSharedPreferences(SubscriptionPrefs.prefsName, 0)
                            .getInt(StringDecoder.decode("", ""), 3)
                        BillingRepository.log(
                            StringDecoder.decode(
                                "",
                                ""
                            ) + seconds
                        )
                        delayMillis = seconds * 1000L
                    } else {
                        val delayStr = PreferenceReader.getString(
                            StringDecoder.decode("", ""),
                            ""
                        )
                        BillingRepository.log(
                            StringDecoder.decode(
                                "",
                                ""
                            ) + delayStr
                        )
                        delayMillis = if (!TextUtils.isEmpty(delayStr)) {
                            try {
                                java.lang.Long.parseLong(delayStr)
                            } catch (exception: Exception) {
                                3_000L
                            }
                        } else {
                            3_000L
                        }
                    }
                    button.postDelayed(task, delayMillis)
                }
            }
        }
    }
}
