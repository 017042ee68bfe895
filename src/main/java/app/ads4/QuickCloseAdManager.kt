package app.ads4

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.google.ads.ADRequestList
import org.json.JSONObject
import word.office.docxviewer.document.docx.reader.R
import word.office.pelrevik.document.docx.reader.billing.BillingConfigImpl
import word.office.pelrevik.document.docx.reader.general.config.QuickCloseTestBElement
import word.office.pelrevik.document.docx.reader.ui.a.NativeQuickCloseAdActivity
import app.base.BaseActivity
import ad.AdConfig2
import app.analytics.AnalyticsBridge
import app.viewmodel.AdError2
import ads.AdFactory
import ads.AdFilter
import ads.AdNameFilter
import ads.AdNameFilter as AdNameFilter2
import ads.AdSizeFilter
import app.ads2.AdCloseListener
import app.ads2.AdViewListener
import app.ads4.AdLoader
import app.ads4.InterstitialLoader
import app.logs.AdConfig2 as AdConfig2Log
import app.logs.AdLogStore
import app.ads.AdItem
import ads.AdLoadResult
import pdf.reader.helpers.PaneAwareProvider
import strings.StringDecoder
import text.TextFormatter as EncodedText
import app.adreset.AdConfigReset

@SuppressLint("StaticFieldLeak")
object QuickCloseAdManager {
    init {
        StringDecoder.decode("", "")
    }

    private var nativeOpenAdLoader: AdLoader? = null
    private var nativeInterstitialLoader: AdLoader? = null
    private var interstitialLoader: InterstitialLoader? = null
    private var loadStartTime = 0L
    private var showTime = 0L
    private var adListener: PaneAwareProvider? = null
    private var adView: View? = null
    private var loading = false
    private var adShowing = false
    private var rendering = false

    @get:JvmName("pendingPairsLazy")
    private val pendingPairs: MutableList<Pair<QuickCloseTestBElement, List<AdItem>?>> by lazy {
        ArrayList()
    }

    fun trace(msg: String) {
        StringDecoder.decode("", "")
        AdConfigReset.reset()
    }

    fun releaseAds(activity: Activity) {
        trace(StringDecoder.decode("", ""))
        nativeOpenAdLoader?.destroy(activity)
        nativeOpenAdLoader = null
        nativeInterstitialLoader?.destroy(activity)
        nativeInterstitialLoader = null
        interstitialLoader?.destroy(activity)
        interstitialLoader = null
        adView = null
        showTime = 0L
        adShowing = false
        loading = false
    }

    fun buildRequestList(
        activity: Activity,
        pair: Pair<QuickCloseTestBElement, List<AdItem>?>,
    ): ADRequestList {
        val type = pair.first
        val list = when (type) {
            QuickCloseTestBElement.NATIVE_OPEN_AD, QuickCloseTestBElement.NATIVE_INTERSTITIAL ->
                ADRequestList(object : AdViewListener {
                    override fun onViewTapped(view: View?, result: AdLoadResult) {
                        if (result.info != null) {
                            StringDecoder.decode("", "")
                            StringDecoder.decode("", "")
                            EncodedText.concat("SSAoZHk9IA==", "EhJ5llaj", "YyAybF1vOk4DbR0gBCA=", "rYOT2HrF")
                        } else {
                            StringDecoder.decode("", "")
                            EncodedText.concat("SSA1eSllFD0g", "aL7od88H", "dSBQZEU9IA==", "JzRNelyL")
                        }
                        if (view != null) {
                            showTime = System.currentTimeMillis()
                            loading = false
                            adShowing = false
                            adView = view
                            val listener = adListener
                            if (listener != null) {
                                val rewardType = if (type == QuickCloseTestBElement.NATIVE_OPEN_AD) 10 else 9
                                StringDecoder.decode("", "")
                                listener.notifyEvent(rewardType)
                            }
                            notifyAdAvailable(true)
                        }
                    }

                    override fun onAdFailed(error: AdError2) {
                        loading = false
                        adShowing = false
                        if (type == QuickCloseTestBElement.NATIVE_OPEN_AD) {
                            nativeOpenAdLoader = null
                        } else {
                            nativeInterstitialLoader = null
                        }
                        adView = null
                        val listener = adListener
                        if (listener != null) {
                            val rewardType = if (type == QuickCloseTestBElement.NATIVE_OPEN_AD) 10 else 9
                            listener.markWithMessage(rewardType, error.toString())
                        }
                        requestNextAd(activity)
                    }

                    override fun onAdLoaded(result: AdLoadResult) {
                        if (result.info != null) {
                            StringDecoder.decode("", "")
                            StringDecoder.decode("", "")
                            EncodedText.concat("SSAoZHk9IA==", "EciZt8ua", "byAybDtvHk4DbR0gBCA=", "q2CTTljB")
                        } else {
                            StringDecoder.decode("", "")
                            EncodedText.concat("dSBNeRVlED0g", "JkllLmkW", "SSAoZHk9IA==", "y0uAGDla")
                        }
                        val listener = adListener
                        if (listener != null) {
                            val rewardType = if (type == QuickCloseTestBElement.NATIVE_OPEN_AD) 10 else 9
                            listener.mark(rewardType)
                        }
                    }
                })

            QuickCloseTestBElement.INTERSTITIAL ->
                ADRequestList(object : AdCloseListener {
                    override fun onAdShown(result: AdLoadResult) {
                        showTime = System.currentTimeMillis()
                        loading = false
                        adShowing = false
                        val listener = adListener
                        if (listener != null) {
                            val rewardType = 11
                            StringDecoder.decode("", "")
                            listener.notifyEvent(rewardType)
                        }
                        notifyAdAvailable(true)
                    }

                    override fun onAdFailed(error: AdError2) {
                        loading = false
                        adShowing = false
                        interstitialLoader = null
                        val listener = adListener
                        if (listener != null) {
                            val rewardType = 11
                            listener.markWithMessage(rewardType, error.toString())
                        }
                        requestNextAd(activity)
                    }

                    override fun onAdLoaded(result: AdLoadResult) {
                        val listener = adListener
                        if (listener != null) {
                            listener.mark(11)
                        }
                    }

                    override fun onAdClosed() {
                        val listener = adListener
                        if (listener != null) {
                            listener.finish(11, StringDecoder.decode("", ""))
                        }
                        releaseAds(activity)
                        val analytics = AnalyticsBridge.bridge
                        if (analytics != null) {
                            val eventName = StringDecoder.decode("", "")
                            analytics.sendByName(eventName) { }
                        }
                    }
                })
        }
        (pair.second as ArrayList<AdItem>?)?.let { list.addAll(it) }
        return list
    }

    fun getPendingPairs(): MutableList<Pair<QuickCloseTestBElement, List<AdItem>?>> {
        return pendingPairs
    }

    fun buildAdsByType(
        context: Context,
        type: QuickCloseTestBElement,
    ): HashMap<String, ArrayList<AdItem>> {
        return when (type) {
            QuickCloseTestBElement.NATIVE_OPEN_AD,
            QuickCloseTestBElement.NATIVE_INTERSTITIAL,
            -> {
                val maxWidth = minOf(
                    context.resources.displayMetrics.widthPixels * 0.9f,
                    context.resources.getDimensionPixelSize(R.dimen.item_container_padding_vertical).toFloat()
                )
                if (type == QuickCloseTestBElement.NATIVE_OPEN_AD) {
                    val key = AdFactory.nativeOpenAdKey
                    val items = AdFactory.buildNativeAdList(
                        context, 2131624159,
                        "",
                        AdFilter(AdFactory.nativeOpenAdUnit),
                        AdSizeFilter(maxWidth),
                        null, null, AdNameFilter2(key, 1),
                        null, null, null
                    )
                    hashMapOf(key to items)
                } else {
                    val key = AdFactory.nativeInterstitialAdKey
                    val items = AdFactory.buildNativeAdList(
                        context, 2131624158,
                        "",
                        AdFilter(AdFactory.nativeInterstitialAdUnit),
                        AdSizeFilter(maxWidth),
                        null, null, AdNameFilter2(key, 1),
                        null, null, null
                    )
                    hashMapOf(key to items)
                }
            }

            QuickCloseTestBElement.INTERSTITIAL -> {
                val key = AdFactory.interstitialAdKey
                val items = AdFactory.buildInterstitialAdList(
                    context,
                    "",
                    AdFilter(AdFactory.interstitialAdUnit),
                    null, null,
                    AdNameFilter(key, 1),
                    null, null, null
                )
                hashMapOf(key to items)
            }
        }
    }

    @JvmStatic
    fun isInterstitialReady(activity: Activity): Boolean {
        if (interstitialLoader?.isLoaded() != true) return false
        if (showTime != 0L && System.currentTimeMillis() - showTime > AdConfig2Log.getAdLoadExpiredTime(activity)) {
            trace(StringDecoder.decode("", ""))
            releaseAds(activity)
            return false
        }
        return true
    }

    @JvmStatic
    fun isNativeReady(activity: Activity): Boolean {
        if (showTime != 0L && System.currentTimeMillis() - showTime > AdConfig2Log.getAdLoadExpiredTime(activity)) {
            trace(StringDecoder.decode("", ""))
            releaseAds(activity)
            return false
        }
        return (nativeOpenAdLoader != null && adView != null) ||
                (nativeInterstitialLoader != null && adView != null)
    }

    @JvmStatic
    fun isAdShowing(): Boolean = adShowing

    fun preload(activity: Activity, provider: PaneAwareProvider) {
        adListener = provider

        if (BillingConfigImpl.isEntranceEnabled()) {
            StringDecoder.decode(
                "",
                ""
            )
            AdConfigReset.reset()
            return
        }

        if (rendering) {
            releaseAds(activity)
            rendering = false
        }

        if (isNativeReady(activity) || isInterstitialReady(activity)) {
            trace(StringDecoder.decode("", ""))
            notifyAdAvailable(true)
            return
        }

        if (loadStartTime != 0L && System.currentTimeMillis() - loadStartTime > AdConfig2Log.getAdRequestExpiredTime(activity)) {
            trace(StringDecoder.decode("", ""))
            releaseAds(activity)
        }

        AdLogStore.clearExpiredThirdLogs(activity)
        val logMap = AdLogStore.thirdLogs.toMap()

        val openAds = buildAdsByType(activity, QuickCloseTestBElement.NATIVE_OPEN_AD)
        val trustedAds = buildAdsByType(activity, QuickCloseTestBElement.NATIVE_INTERSTITIAL)
        val gcAds = buildAdsByType(activity, QuickCloseTestBElement.INTERSTITIAL)

        getPendingPairs().clear()

        if (logMap.isEmpty()) {
            val allNames = ArrayList<String>()
            allNames.addAll((openAds + trustedAds + gcAds).keys)

            if (AdLogStore.thirdLogs.isEmpty()) {
                val json = AdConfig2.getInstance(activity).thirdAdValue
                if (json.isNotEmpty()) {
                    try {
                        AdLogStore.fillMapFromJson(JSONObject(json), AdLogStore.thirdLogs)
                        val thirdLogs = AdLogStore.thirdLogs
                        StringDecoder.decode("", "")
                        thirdLogs.toString()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            // Without any stored values every known ad key gets the highest priority.
            if (AdLogStore.thirdLogs.isEmpty()) {
                allNames.forEach { AdLogStore.thirdLogs[it] = Double.MAX_VALUE }
                val thirdLogs = AdLogStore.thirdLogs
                StringDecoder.decode("", "")
                thirdLogs.toString()
            }

            val finalLog = AdLogStore.thirdLogs.toMap()
            if (finalLog.isEmpty()) {
                StringDecoder.decode("", "")
                StringDecoder.decode("", "")
                getPendingPairs().add(QuickCloseTestBElement.NATIVE_OPEN_AD to openAds.values.flatten())
                getPendingPairs().add(QuickCloseTestBElement.NATIVE_INTERSTITIAL to trustedAds.values.flatten())
                getPendingPairs().add(QuickCloseTestBElement.INTERSTITIAL to gcAds.values.flatten())
            } else {
                val sortedEntries = finalLog.entries
                    .sortedWith { first, second -> compareValues(second.value, first.value) }
                sortedEntries.forEach { entry ->
                    when {
                        openAds.containsKey(entry.key) -> {
                            getPendingPairs().add(QuickCloseTestBElement.NATIVE_OPEN_AD to openAds[entry.key])
                        }

                        trustedAds.containsKey(entry.key) -> {
                            getPendingPairs().add(QuickCloseTestBElement.NATIVE_INTERSTITIAL to trustedAds[entry.key])
                        }

                        gcAds.containsKey(entry.key) -> {
                            getPendingPairs().add(QuickCloseTestBElement.INTERSTITIAL to gcAds[entry.key])
                        }
                    }
                }
            }
        } else {
            val sortedEntries = logMap.entries
                .sortedWith(DescendingEntryComparator<Any>())
            sortedEntries.forEach { entry ->
                when {
                    openAds.containsKey(entry.key) -> {
                        getPendingPairs().add(QuickCloseTestBElement.NATIVE_OPEN_AD to openAds[entry.key])
                    }

                    trustedAds.containsKey(entry.key) -> {
                        getPendingPairs().add(QuickCloseTestBElement.NATIVE_INTERSTITIAL to trustedAds[entry.key])
                    }

                    gcAds.containsKey(entry.key) -> {
                        getPendingPairs().add(QuickCloseTestBElement.INTERSTITIAL to gcAds[entry.key])
                    }
                }
            }
        }

        requestNextAd(activity)
    }

    @JvmStatic
    fun handleClosed(activity: Activity, type: QuickCloseTestBElement) {
        adListener?.finish(
            if (type == QuickCloseTestBElement.NATIVE_OPEN_AD) 10 else 9,
            StringDecoder.decode("", "")
        )
        releaseAds(activity)
        val analytics = AnalyticsBridge.bridge
        if (analytics != null) {
            val eventName = StringDecoder.decode("", "")
            analytics.sendByName(eventName) { }
        }
    }

    fun notifyAdAvailable(hasValidAd: Boolean) {
        val analytics = AnalyticsBridge.bridge
        if (analytics != null) {
            val eventName = StringDecoder.decode("", "")
            analytics.sendOnMainThread(eventName, hasValidAd) { }
        }
    }

    fun notifyAdLoading(forceRefresh: Boolean) {
        val analytics = AnalyticsBridge.bridge
        if (analytics != null) {
            val eventName = StringDecoder.decode("", "")
            analytics.sendSilently(eventName, forceRefresh) { }
        }
    }

    fun showAd(activity: BaseActivity) {
        if (BillingConfigImpl.isEntranceEnabled()) {
            trace(StringDecoder.decode("", ""))
            notifyAdLoading(false)
            return
        }
        if (isInterstitialReady(activity)) {
            val loader = interstitialLoader
            if (loader != null) {
                rendering = true
                adShowing = true
                val listener = QuickCloseResetListener(activity)
                loader.show(activity, listener)
            }
        } else {
            trace(StringDecoder.decode("", ""))
            val listener = adListener
            if (listener != null) {
                listener.forwardMessage(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    false
                )
            }
            notifyAdLoading(false)
        }
    }

    fun attachAdView(activity: NativeQuickCloseAdActivity, adLayout: ViewGroup): Boolean {
        if (BillingConfigImpl.isEntranceEnabled()) {
            trace(StringDecoder.decode("", ""))
            return false
        }
        if (!isNativeReady(activity)) {
            trace(StringDecoder.decode("", ""))
            return false
        }

        rendering = true
        try {
            val view = adView
            if (view != null) {
                (view.parent as? ViewGroup)?.removeAllViews()
                adLayout.removeAllViews()
                adLayout.addView(view)
                adLayout.visibility = View.VISIBLE
                adShowing = true
                when {
                    nativeOpenAdLoader != null -> {
                        val listener = adListener
                        if (listener != null) {
                            listener.forwardMessage(
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""),
                                true
                            )
                        }
                        trace(StringDecoder.decode("", ""))
                    }

                    nativeInterstitialLoader != null -> {
                        val listener = adListener
                        if (listener != null) {
                            listener.forwardMessage(
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""),
                                true
                            )
                        }
                        trace(StringDecoder.decode("", ""))
                    }
                }
                AdManager.applyAdBackground(adLayout.context, adLayout)
                notifyAdLoading(true)
                showTime = 0L
                System.currentTimeMillis()
                AdConfig2.getInstance(activity).saveToPrefs(activity)
                return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        when {
            nativeOpenAdLoader != null -> {
                val listener = adListener
                if (listener != null) {
                    listener.forwardMessage(
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""),
                        false
                    )
                }
                trace(StringDecoder.decode("", ""))
            }

            nativeInterstitialLoader != null -> {
                val listener = adListener
                if (listener != null) {
                    listener.forwardMessage(
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""),
                        false
                    )
                }
                trace(StringDecoder.decode("", ""))
            }
        }
        rendering = false
        notifyAdLoading(false)
        return false
    }

    fun requestNextAd(activity: Activity) {
        val pair = getPendingPairs().removeFirstOrNull()
        if (pair == null) {
            notifyAdAvailable(false)
            return
        }
        when (pair.first) {
            QuickCloseTestBElement.NATIVE_OPEN_AD -> {
                if (nativeOpenAdLoader == null && !loading) {
                    trace(StringDecoder.decode("", ""))
                    loading = true
                    nativeOpenAdLoader = AdLoader()
                    val requestList = buildRequestList(activity, pair)
                    AdManager.setLayoutDirection(activity, requestList)
                    nativeOpenAdLoader?.load(activity, requestList)
                    loadStartTime = System.currentTimeMillis()
                }
            }

            QuickCloseTestBElement.NATIVE_INTERSTITIAL -> {
                if (nativeInterstitialLoader == null && !loading) {
                    trace(StringDecoder.decode("", ""))
                    loading = true
                    nativeInterstitialLoader = AdLoader()
                    val requestList = buildRequestList(activity, pair)
                    AdManager.setLayoutDirection(activity, requestList)
                    nativeInterstitialLoader?.load(activity, requestList)
                    loadStartTime = System.currentTimeMillis()
                }
            }

            QuickCloseTestBElement.INTERSTITIAL -> {
                if (interstitialLoader == null && !loading) {
                    trace(StringDecoder.decode("", ""))
                    loading = true
                    interstitialLoader = InterstitialLoader()
                    interstitialLoader?.load(activity, buildRequestList(activity, pair), false)
                    loadStartTime = System.currentTimeMillis()
                }
            }
        }
    }
}
