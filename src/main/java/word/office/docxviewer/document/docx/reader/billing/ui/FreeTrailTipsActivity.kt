package word.office.docxviewer.document.docx.reader.billing.ui

import analytics.Tracker
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.dispatch.BaseDocumentActivity
import strings.StringDecoder as StringCodec
import com.airbnb.lottie.LottieAnimationView
import com.google.android.play.core.assetpacks.StatusBarHelper
import remote.RemoteConfig
import app.dialog.ErrorDialog
import app.listener.EmptyCallback
import app.language.LanguageFlags
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import lib.android.libbase.utils.OneSecondNoArgClickListener
import lib.android.libbase.utils.ToastUtils
import app.util3.NetworkChecker
import pdf.pdfreader.viewer.editor.free.billing.BillingRepository
import pdf.pdfreader.viewer.editor.free.billing.SubscriptionType
import pdf.pdfreader.viewer.editor.free.billing.exception.BillingException
import app.config.AppConfig as AppPreferences
import billing.PricingPhase
import app.util.LocaleUtils
import app.util.StatusBarUtils
import word.office.pelrevik.document.docx.reader.ReaderApplication
import word.office.pelrevik.document.docx.reader.billing.BillingConfigImpl
import word.office.pelrevik.document.docx.reader.billing.SubscriptionPrefs
import word.office.pelrevik.document.docx.reader.billing.vm.SubscriptionStateViewModel
import word.office.pelrevik.document.docx.reader.billing.ui.BaseSubscriptionActivity
import word.office.pelrevik.document.docx.reader.ui.w.ShineTextView
import java.util.Locale
import kotlin.coroutines.CoroutineContext

class FreeTrailTipsActivity : BaseDocumentActivity() {

    companion object {
        @JvmField
        val EXTRA_ENTRY_POINT: String = StringCodec.decode("", "")
        @JvmField
        val EXTRA_SKU_PLAN: String = StringCodec.decode("", "")
        @JvmField
        val EXTRA_FROM: String = StringCodec.decode("", "")
        @JvmField
        val EXTRA_SOURCE_TYPE: String = StringCodec.decode("", "")
        @JvmField
        val EXTRA_IS_TRIAL: String = StringCodec.decode("", "")

        fun start(
            context: Activity,
            skuPlan: String,
            entryPoint: String?,
            from: String,
            sourceType: Int,
            isTrial: Boolean,
            page: Int
        ) {
            try {
                val intent = Intent(context, FreeTrailTipsActivity::class.java).apply {
                    putExtra(StringCodec.decode("", ""), entryPoint)
                    putExtra(StringCodec.decode("", ""), skuPlan)
                    putExtra(StringCodec.decode("", ""), from)
                    putExtra(StringCodec.decode("", ""), sourceType)
                    putExtra(StringCodec.decode("", ""), isTrial)
                }
                context.startActivity(intent)
                if (context is BaseSubscriptionActivity) {
                    SubscriptionPrefs.getInstance()
                    SubscriptionPrefs.saveSubscribeRecord(page, from)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        private fun logClick(activity: FreeTrailTipsActivity, paramStr: String) {
            val chargeTypeStr = if (activity.isTrial) StringCodec.decode("", "") else StringCodec.decode("", "")
            val skuSuffix = activity.getSkuSuffix()
            val sourceType = activity.sourceType
            if (sourceType > 0) {
                Tracker.logEvent(activity, StringCodec.decode("", ""), StringCodec.decode("", "") + skuSuffix + StringCodec.decode("", "") + activity.from + StringCodec.decode("", "") + chargeTypeStr + StringCodec.decode("", "") + paramStr + StringCodec.decode("", "") + sourceType)
            } else {
                Tracker.logEvent(activity, StringCodec.decode("", ""), StringCodec.decode("", "") + skuSuffix + StringCodec.decode("", "") + activity.from + StringCodec.decode("", "") + chargeTypeStr + StringCodec.decode("", "") + paramStr)
            }
        }

        fun logPromptEvent(activity: FreeTrailTipsActivity, paramStr: String) {
            Tracker.logEvent(activity, StringCodec.decode("", ""), StringCodec.decode("", "") + paramStr)
        }
    }

    private var rootLayout: ConstraintLayout? = null
    private var linkTextView: TextView? = null
    private var titleTextView: TextView? = null
    var priceDescriptionTextView: TextView? = null
    private var startButton: RelativeLayout? = null
    private var subtitleTextView: TextView? = null
    private var restoreButton: TextView? = null
    private var perks1TitleTextView: TextView? = null
    private var perks1SummaryTextView: TextView? = null
    private var perks2TitleTextView: TextView? = null
    private var perks2SummaryTextView: TextView? = null
    private var tvPerks3Title: TextView? = null
    private var tvPerks3Summary: TextView? = null
    private var perks1Icon: AppCompatImageView? = null
    private var perks2Icon: AppCompatImageView? = null
    private var perks3Icon: AppCompatImageView? = null
    private var restoreJob: Job? = null
    private var purchaseJob: Job? = null
    var backImageView: AppCompatImageView? = null
    private var isTrial: Boolean = false
    val viewModel: SubscriptionStateViewModel by viewModels()
    private var entryPoint: String = ""
    private var skuPlan: String = ""
    private var from: String = ""
    private var sourceType: Int = -1
    private var lottieLoaded: LottieAnimationView? = null
    var shineLoadedTextView: ShineTextView? = null
    var hasShown = false
    private var animationRunning: Boolean = false
    private val coroutineExceptionHandler = ExceptionHandler()
    private var animatorSet: AnimatorSet? = null
    val isDarkMode: Boolean
        get() = (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_YES) != 0

    private inner class ExceptionHandler : CoroutineExceptionHandler {
        override val key: CoroutineContext.Key<*> = CoroutineExceptionHandler

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            exception.printStackTrace()
            if (!isFinishing) {
                BillingRepository.log(StringCodec.decode("", "") + exception)
                if (exception is BillingException) {
                    BillingRepository.log(StringCodec.decode("", "") + exception.errorCode)
                    when (exception.errorCode) {
                        2002 -> showToast(getString(2131952409), true, false)
                        2003 -> lifecycleScope.launch { BillingRepository.queryPurchases() }
                        2004, 2005, 2006 -> showToast(getString(2131952188), true, false)
                        2007, 2008 -> {
                            if (exception.errorCode == 2007) {
                                BillingConfigImpl.setEntranceEnabled(false)
                            }
                            if (NetworkChecker.isConnected(this@FreeTrailTipsActivity)) {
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
    }

    override fun initViews() {
        rootLayout = findViewById(2131428838)
        titleTextView = findViewById(2131429096)
        priceDescriptionTextView = findViewById(2131427683)
        shineLoadedTextView = findViewById(2131427682)
        lottieLoaded = findViewById(2131427480)
        perks1TitleTextView = findViewById(2131429080)
        perks1SummaryTextView = findViewById(2131429079)
        perks1Icon = findViewById(2131429078)
        perks2TitleTextView = findViewById(2131429083)
        perks2SummaryTextView = findViewById(2131429082)
        perks2Icon = findViewById(2131429081)
        tvPerks3Title = findViewById(2131429086)
        tvPerks3Summary = findViewById(2131429085)
        perks3Icon = findViewById(2131429084)
        subtitleTextView = findViewById(2131428049)
        restoreButton = findViewById(2131429448)
        startButton = findViewById(2131427662)
        linkTextView = findViewById(2131427663)
        backImageView = findViewById(2131427604)
        val restoreView = findViewById<TextView>(2131428795)

        restoreView?.setOnClickListener(object : OneSecondNoArgClickListener() {
            override fun onOneSecondClick() {
                logClick(this@FreeTrailTipsActivity, StringCodec.decode("", ""))
                if (BillingConfigImpl.isEntranceEnabled()) {
                    lifecycleScope.launch { showToast(getString(2131951696), true, false) }
                } else {
                    if (restoreJob?.isActive != true) {
                        restoreJob = lifecycleScope.launch { BillingRepository.queryPurchases() }
                    }
                }
            }
        })

        startButton?.setOnClickListener(object : OneSecondNoArgClickListener() {
            override fun onOneSecondClick() {
                logClick(this@FreeTrailTipsActivity, StringCodec.decode("", ""))
                if (BillingConfigImpl.isEntranceEnabled()) {
                    lifecycleScope.launch { doRealPurchase() }
                } else {
                    if (purchaseJob?.isActive != true) {
                        purchaseJob = lifecycleScope.launch(coroutineExceptionHandler) { internalStartPurchase() }
                    }
                }
            }
        })

    }

    override fun getLayoutResId() = 2131623971

    override fun initListeners() {
        val guidelineView = findViewById<View>(2131429119)
        val layoutParams = guidelineView.layoutParams
                ?: throw NullPointerException(StringCodec.decode("", ""))
        layoutParams.height = StatusBarHelper.getStatusBarHeight(this)
        guidelineView.layoutParams = layoutParams

        val isMonthPlan = isTrialPlan()
        if (isMonthPlan) {
            titleTextView?.setTextAppearance(2132017477)
            SubscriptionPrefs.getInstance()
            val titleTextView1 = titleTextView
            if (titleTextView1 != null) {
                SubscriptionPrefs.setTextColors(titleTextView1, Color.parseColor(StringCodec.decode("", "")), Color.parseColor(StringCodec.decode("", "")), Color.parseColor(StringCodec.decode("", "")))
            }
        } else {
            titleTextView?.setTextAppearance(2132017471)
            SubscriptionPrefs.getInstance()
            val titleTextView1 = titleTextView
            if (titleTextView1 != null) {
                SubscriptionPrefs.setTextColors(titleTextView1, Color.parseColor(StringCodec.decode("", "")), Color.parseColor(StringCodec.decode("", "")), Color.parseColor(StringCodec.decode("", "")))
            }
        }

        var descriptionText = getString(2131952613, StringCodec.decode("", ""))
        if (LocaleUtils.isUkrainian(this)) {
            descriptionText = descriptionText.replace(StringCodec.decode("", ""), StringCodec.decode("", ""))
        }

        rootLayout?.background = ResourcesCompat.getDrawable(
            resources, if (isMonthPlan) 2131231029 else 2131231026, null
        )
        priceDescriptionTextView?.text = descriptionText
        shineLoadedTextView?.text = getString(2131952613, StringCodec.decode("", ""))
        shineLoadedTextView?.setTextColor(
            ResourcesCompat.getColor(
                resources, if (isMonthPlan) 2131099981 else 2131099975, null
            )
        )
        shineLoadedTextView?.setAnimCallback(object : ShineTextView.AnimCallback {
            override fun onAnimEnd() {
                lottieLoaded?.playAnimation()
            }
        })
        subtitleTextView?.text = getString(2131952442, StringCodec.decode("", ""))
        lottieLoaded?.addAnimatorUpdateListener { animator ->
            if (!animationRunning && animator.animatedFraction >= 1.0F) {
                animationRunning = true
            }
        }
        lottieLoaded?.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                animationRunning = false
            }
        })

        if (AppPreferences.getInstance(this).isBuyVolumeUser) {
            linkTextView?.text = getString(2131952596)
        } else {
            linkTextView?.text = getString(2131951647)
        }

        this.animatorSet?.cancel()
        this.animatorSet = null
        
        startButton?.run {
            this.scaleX = 1.0F
            this.scaleY = 1.0F
            val scaleXAnimator = ObjectAnimator.ofFloat(this, StringCodec.decode("", ""), 0.85F, 1.0F, 0.85F)
            val scaleYAnimator = ObjectAnimator.ofFloat(this, StringCodec.decode("", ""), 0.85F, 1.0F, 0.85F)
            scaleXAnimator.duration = 1000L
            scaleYAnimator.duration = 1000L
            scaleXAnimator.repeatCount = -1
            scaleYAnimator.repeatCount = -1
            scaleXAnimator.repeatMode = ValueAnimator.RESTART
            scaleYAnimator.repeatMode = ValueAnimator.RESTART
            AnimatorSet().apply {
                this.playTogether(scaleXAnimator, scaleYAnimator)
                this.start()
            }.also { this@FreeTrailTipsActivity.animatorSet = it }
        }

        if (entryPoint == StringCodec.decode("", "")) {
            perks1TitleTextView?.text = getString(2131952429)
            perks1SummaryTextView?.text = getString(2131952579)
            perks1Icon?.setImageResource(if (isMonthPlan) 2131231332 else 2131231331)
            perks2TitleTextView?.text = getString(2131952408)
            perks2SummaryTextView?.text = getString(2131952407)
            perks2Icon?.setImageResource(if (isMonthPlan) 2131231335 else 2131231334)
            tvPerks3Title?.text = getString(2131951806, StringCodec.decode("", ""))
            tvPerks3Summary?.text = getString(2131952194)
            perks3Icon?.setImageResource(if (isMonthPlan) 2131231338 else 2131231337)
        } else if (entryPoint == StringCodec.decode("", "")) {
            perks1TitleTextView?.text = getString(2131952430)
            perks1SummaryTextView?.text = getString(2131952407)
            perks1Icon?.setImageResource(2131231333)
            perks2TitleTextView?.text = getString(2131951807, StringCodec.decode("", ""))
            perks2SummaryTextView?.text = getString(2131952322)
            perks2Icon?.setImageResource(2131231336)
            tvPerks3Title?.text = getString(2131951808, StringCodec.decode("", ""))
            tvPerks3Summary?.text = getString(2131951956)
            perks3Icon?.setImageResource(2131231339)
        }

        backImageView?.visibility = View.INVISIBLE
        backImageView?.setOnClickListener(object : OneSecondNoArgClickListener() {
            override fun onOneSecondClick() {
                logClick(this@FreeTrailTipsActivity, StringCodec.decode("", ""))
                this@FreeTrailTipsActivity.finish()
            }
        })
    }

    override fun onReady() {
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                BillingConfigImpl.subscriptionsFlow.value.collect { }
            }
        }
        lifecycleScope.launch {
            viewModel.purchaseFlow.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).collectLatest { }
        }
    }

    suspend fun internalStartPurchase() {
        var canPurchase = false
        BillingRepository.connect { isReady -> canPurchase = isReady }
        if (canPurchase) {
            doRealPurchase()
        }
    }

    suspend fun doRealPurchase() {
        if (BillingConfigImpl.isEntranceEnabled()) {
            showToast(getString(2131951696), true, false)
            delay(1000)
            this.finish()
            return
        }
        val subscriptionType = SubscriptionType.YEAR_TRIAL_14D
        var pricingPhase = viewModel.currentInfo.plans.find { pricingPhase -> pricingPhase.type == subscriptionType }
        BillingRepository.log(StringCodec.decode("", "") + subscriptionType + StringCodec.decode("", "") + pricingPhase)
        if (pricingPhase == null || pricingPhase.offerIdToken.isEmpty()) {
            BillingRepository.queryProductDetails()
            pricingPhase = BillingConfigImpl.subscriptionsFlow.value.value.plans.find { pricingPhase -> pricingPhase.type == subscriptionType }
            if (pricingPhase == null || pricingPhase.offerIdToken.isEmpty()) {
                StringCodec.decode("", "")
                if (NetworkChecker.isConnected(this)) {
                    showPurchaseError()
                } else {
                    showToast(getString(2131952188), true, false)
                }
                return
            }
        }
        BillingRepository.log(StringCodec.decode("", "") + subscriptionType + StringCodec.decode("", "") + pricingPhase)
        resumePurchase(pricingPhase)
    }

    fun getSkuSuffix(): String {
        val str = if (skuPlan.isNotEmpty()) {
            if (listOf(
                    StringCodec.decode("", ""),
                    StringCodec.decode("", ""),
                    StringCodec.decode("", ""),
                    StringCodec.decode("", ""),
                    StringCodec.decode("", ""),
                    StringCodec.decode("", "")
                ).contains(skuPlan)
            ) {
                skuPlan.lowercase(Locale.ROOT)
            } else {
                StringCodec.decode("", "")
            }
        } else {
            StringCodec.decode("", "")
        }
        return str
    }

    fun isTrialPlan(): Boolean {
        return TextUtils.equals(skuPlan, StringCodec.decode("", "")) || TextUtils.equals(skuPlan, StringCodec.decode("", "")) || TextUtils.equals(skuPlan, StringCodec.decode("", ""))
    }

    suspend fun resumePurchase(pricingPhase: PricingPhase) {
        val skuString = when (pricingPhase.type) {
            SubscriptionType.YEAR -> StringCodec.decode("", "")
            SubscriptionType.YEAR_TRIAL_3D -> StringCodec.decode("", "")
            SubscriptionType.YEAR_TRIAL_14D -> StringCodec.decode("", "")
            SubscriptionType.MONTH -> StringCodec.decode("", "")
            else -> ""
        }

        BillingRepository.log(StringCodec.decode("", "") + pricingPhase)
        val launchResult = BillingRepository.launchBillingFlow(this, pricingPhase.offerIdToken, skuString)
        if (!launchResult) return

        logStepEvent(StringCodec.decode("", ""))
        val eventName = StringCodec.decode("", "")
        val planString = if (sourceType != -1) { StringCodec.decode("", "") } else {
            when (from) {
                StringCodec.decode("", ""),
                StringCodec.decode("", ""),
                StringCodec.decode("", ""),
                StringCodec.decode("", ""),
                StringCodec.decode("", ""),
                StringCodec.decode("", ""),
                StringCodec.decode("", ""),
                StringCodec.decode("", ""),
                StringCodec.decode("", "") -> StringCodec.decode("", "")
                else -> StringCodec.decode("", "")
            }
        }
        val pageTypeString = if (sourceType > 0) { if (BillingConfigImpl.retryCount == 1) StringCodec.decode("", "") else StringCodec.decode("", "") } else { SubscriptionPrefs.normalizePlan(from) }
        val inTest = if (LanguageFlags.isMatched(this)) StringCodec.decode("", "") else StringCodec.decode("", "")
        Tracker.logFragmentEvent(this, eventName, planString + StringCodec.decode("", "") + pageTypeString + StringCodec.decode("", "") + inTest + StringCodec.decode("", ""))

        BillingConfigImpl.setEntranceEnabled(true)
        BillingRepository.queryPurchases()
        showToast(getString(2131952604), false, true)
        this.finish()
    }

    fun logStepEvent(paramStr: String) {
        val chargeTypeStr = if (isTrial) StringCodec.decode("", "") else StringCodec.decode("", "")
        val skuSuffix = getSkuSuffix()
        if (sourceType > 0) {
            Tracker.logEvent(this, StringCodec.decode("", ""), paramStr + StringCodec.decode("", "") + skuSuffix + StringCodec.decode("", "") + from + StringCodec.decode("", "") + chargeTypeStr + StringCodec.decode("", "") + sourceType)
        } else {
            Tracker.logEvent(this, StringCodec.decode("", ""), paramStr + StringCodec.decode("", "") + skuSuffix + StringCodec.decode("", "") + from + StringCodec.decode("", "") + chargeTypeStr)
        }
    }

    fun showPurchaseError() {
        ErrorDialog(this, getString(2131952409), getString(2131951989), object : EmptyCallback {}).show()
    }

    fun showToast(message: String, isTrialPlan: Boolean, isSuccess: Boolean) {
        val icon = if (isSuccess) ContextCompat.getDrawable(this, 2131231537) else ContextCompat.getDrawable(this, 2131231260)
        ToastUtils.showCustomToast(ReaderApplication.getInstance(), message, icon, null, -1, isTrialPlan)
    }

    override fun finish() {
        super.finish()
        BillingRepository.log(StringCodec.decode("", "") + isTrial)
        if (!isTrial || BillingConfigImpl.isEntranceEnabled()) {
            BillingConfigImpl.isBillingInitialized = true
            BillingConfigImpl.subscriptionsLazy.value.update { BillingConfigImpl.isBillingInitialized }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        entryPoint = savedInstanceState?.getString(EXTRA_ENTRY_POINT, "") ?: intent.getStringExtra(EXTRA_ENTRY_POINT) ?: ""
        skuPlan = savedInstanceState?.getString(EXTRA_SKU_PLAN, "") ?: intent.getStringExtra(EXTRA_SKU_PLAN) ?: ""
        from = savedInstanceState?.getString(EXTRA_FROM, "") ?: intent.getStringExtra(EXTRA_FROM) ?: ""
        sourceType = savedInstanceState?.getInt(EXTRA_SOURCE_TYPE, -1) ?: intent.getIntExtra(EXTRA_SOURCE_TYPE, -1)
        isTrial = savedInstanceState?.getBoolean(EXTRA_IS_TRIAL, false) ?: intent.getBooleanExtra(EXTRA_IS_TRIAL, false)

        StatusBarUtils.initWindow(this.window)
        this.window.decorView.systemUiVisibility = if ((resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_YES) == 0) { View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR } else { View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY }
        super.onCreate(savedInstanceState)

        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = false
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightNavigationBars = false

        BillingRepository.log(StringCodec.decode("", "") + entryPoint + StringCodec.decode("", "") + isTrial)
        onBackPressedDispatcher.addCallback(this, BackPressHandler())
        logStepEvent(StringCodec.decode("", ""))
    }

    override fun onDestroy() {
        super.onDestroy()
        lottieLoaded?.cancelAnimation()
        this.animatorSet?.cancel()
        this.animatorSet = null
        this.startButton?.run {
            this.scaleX = 1.0F
            this.scaleY = 1.0F
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(EXTRA_ENTRY_POINT, entryPoint)
        outState.putString(EXTRA_SKU_PLAN, skuPlan)
        outState.putString(EXTRA_FROM, from)
        outState.putInt(EXTRA_SOURCE_TYPE, sourceType)
        outState.putBoolean(EXTRA_IS_TRIAL, isTrial)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            this.window.decorView.systemUiVisibility = if ((resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_YES) == 0) { View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR } else { View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY }
            if (backImageView?.visibility != View.VISIBLE) {
                val backView = backImageView
                if (backView != null) {
                    val showBackTask = Runnable { backImageView?.visibility = View.VISIBLE }
                    SubscriptionPrefs.getInstance()
                    // The back button appears after a delay taken from local prefs or remote config
                    val delayMs: Long
                    if (AppPreferences.getInstance(this).openDebug) {
                        val seconds = ReaderApplication.getInstance()
                            .getSharedPreferences(SubscriptionPrefs.prefsName, Context.MODE_PRIVATE)
                            .getInt(StringCodec.decode("", ""), 3)
                        BillingRepository.log(StringCodec.decode("", "") + seconds)
                        delayMs = seconds * 1000L
                    } else {
                        val configValue = RemoteConfig.getString(StringCodec.decode("", ""), "")
                        BillingRepository.log(StringCodec.decode("", "") + configValue)
                        delayMs = if (!TextUtils.isEmpty(configValue)) {
                            try {
                                configValue.toLong()
                            } catch (e: Exception) {
                                3000L
                            }
                        } else {
                            3000L
                        }
                    }
                    backView.postDelayed(showBackTask, delayMs)
                }
            }
        }
    }

}
