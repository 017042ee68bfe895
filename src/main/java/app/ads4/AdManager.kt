package app.ads4

import strings.StringDecoder

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import app.ads2.AdCloseListener
import app.ads2.AdViewListener
import app.analytics.AnalyticsBridge
import app.base.BaseActivity
import app.dialog.IconGroupsProvider
import app.dialog.TextGroupsProvider
import app.docx.adapter.ResourceListSupplier
import app.editor.tasks.SortComparator
import app.util.LocaleUtils
import app.logs.AdLogStore
import app.logs.AdConfig2 as AdTimingConfig
import app.viewmodel.AdError2
import com.google.ads.ADRequestList
import ad.AdConfig2
import kotlin.math.min
import org.json.JSONObject
import pdf.reader.helpers.PaneAwareProvider
import word.office.docxviewer.document.docx.reader.R
import word.office.pelrevik.document.docx.reader.billing.BillingConfigImpl
import word.office.pelrevik.document.docx.reader.general.config.QuickCloseTestBElement
import word.office.pelrevik.document.docx.reader.ui.a.NativeQuickCloseAdActivity
import app.util3.AppHelper
import app.ads.AdItem
import ads.AdLoadResult
import app.adreset.AdConfigReset
import text.TextFormatter
import ads.AdFactory
import ads.AdFilter
import ads.AdNameFilter
import ads.AdNameFilter as AdNameFilter2
import ads.AdSizeFilter

@SuppressLint("StaticFieldLeak")
object AdManager {

    internal var lastShownTime = 0L
    private  var lastLoadTime = 0L
    private var openAdLoader: AdLoader? = null
    private var nativeInterstitialLoader: AdLoader? = null
    private var interstitialLoader: InterstitialLoader? = null
    internal var adStateListener: PaneAwareProvider? = null
    private var nativeAdView: View? = null

    internal var closePending = false
    private var loading = false
    private  var showing = false

    init {
        StringDecoder.decode("","")
    }
    private val candidates by lazy {
        ArrayList<Pair<QuickCloseTestBElement, ArrayList<AdItem>?>>()
    }

    internal fun logAndReset(msg: String) {
        StringDecoder.decode("","")
        AdConfigReset.reset()
    }

    internal fun setLayoutDirection(
        activity: Activity, list: ADRequestList
    ) {
        list.forEach { adRequest ->

            val isRtl = TextUtils.getLayoutDirectionFromLocale(LocaleUtils.getCurrentLocale(activity)) == View.LAYOUT_DIRECTION_RTL
            (adRequest.config.extras as Bundle).putInt(StringDecoder.decode("",""), if (isRtl) 0 else 1)
        }
    }
    fun init(activity: Activity,listener:PaneAwareProvider?) {
        adStateListener = listener
        if (BillingConfigImpl.isEntranceEnabled()) {
            StringDecoder.decode("","")
            AdConfigReset.reset()
            return
        }
        if (closePending) {
            releaseAds(activity)
            closePending = false
        }

        val nativeReady = isNativeAdReady(activity)

        if (nativeReady || isInterstitialValid(activity)) {
            logAndReset(StringDecoder.decode("",""))
            notifyInterstitialState(true)
            return
        }
        if (lastLoadTime != 0L && System.currentTimeMillis() - lastLoadTime > AdTimingConfig.getAdRequestExpiredTime(
                activity
            )
        ) {
            logAndReset(StringDecoder.decode("",""))
            releaseAds(activity)
        }

        AdLogStore.clearExpiredSplashLogs(activity)
        val existingLogs = AdLogStore.splashLogs.toMap()

        val openAds = buildAdMap(activity, QuickCloseTestBElement.NATIVE_OPEN_AD)
        val nativeInterstitialAds = buildAdMap(activity, QuickCloseTestBElement.NATIVE_INTERSTITIAL)
        val interstitialAds = buildAdMap(activity, QuickCloseTestBElement.INTERSTITIAL)
        candidates.clear()

        if (existingLogs.isEmpty()) {
            val sortedKeys = ArrayList<String>()
            val allAds = openAds + nativeInterstitialAds + interstitialAds

            allAds.entries.forEach {
                sortedKeys.add(it.key)
            }
            if (AdLogStore.splashLogs.isEmpty()) {
                val logsJson = AdConfig2.getInstance(activity).splashAdValue
                if (logsJson.isNotEmpty()) {
                    try {
                        val json = JSONObject(logsJson)
                        AdLogStore.fillMapFromJson(json, AdLogStore.splashLogs)
                        StringDecoder.decode("","")
                        AdLogStore.splashLogs.toString()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            if (AdLogStore.splashLogs.isEmpty()) {
                // No stored values: every known ad key gets the same top value
                sortedKeys.forEach {
                    AdLogStore.splashLogs[it] = Double.MAX_VALUE
                }
                StringDecoder.decode("","")
                AdLogStore.splashLogs.toString()
            }


            val logsAfter = AdLogStore.splashLogs.toMap()
            if (logsAfter.isEmpty()) {
                StringDecoder.decode("","")
                StringDecoder.decode("","")
                candidates += Pair(QuickCloseTestBElement.NATIVE_OPEN_AD, ArrayList(openAds.values.flatten()))
                candidates += Pair(QuickCloseTestBElement.NATIVE_INTERSTITIAL, ArrayList(nativeInterstitialAds.values.flatten()))
                candidates += Pair(QuickCloseTestBElement.INTERSTITIAL, ArrayList(interstitialAds.values.flatten()))
            } else {

                logsAfter.entries.sortedWith(SortComparator(2)).forEach { logEntry ->
                    when {
                        openAds.containsKey(logEntry.key)                -> candidates += Pair(QuickCloseTestBElement.NATIVE_OPEN_AD, openAds[logEntry.key])
                        nativeInterstitialAds.containsKey(logEntry.key)  -> candidates += Pair(QuickCloseTestBElement.NATIVE_INTERSTITIAL, nativeInterstitialAds[logEntry.key])
                        interstitialAds.containsKey(logEntry.key)        -> candidates += Pair(QuickCloseTestBElement.INTERSTITIAL, interstitialAds[logEntry.key])
                    }
                }
            }

        } else {
            existingLogs.entries.sortedWith(EntryValueComparator<Any>()).forEach { logEntry ->
                when {
                    openAds.containsKey(logEntry.key)                -> candidates += Pair(QuickCloseTestBElement.NATIVE_OPEN_AD, openAds[logEntry.key])
                    nativeInterstitialAds.containsKey(logEntry.key)  -> candidates += Pair(QuickCloseTestBElement.NATIVE_INTERSTITIAL, nativeInterstitialAds[logEntry.key])
                    interstitialAds.containsKey(logEntry.key)        -> candidates += Pair(QuickCloseTestBElement.INTERSTITIAL, interstitialAds[logEntry.key])
                }
            }
        }

        loadNextAd(activity)
        return
    }

    private fun loadNextAd(activity: Activity) {
        val ad = candidates.removeFirstOrNull() ?: run { notifyInterstitialState(false); return }
        when(ad.first) {
            QuickCloseTestBElement.NATIVE_OPEN_AD -> if (openAdLoader == null && !loading) {
                logAndReset(StringDecoder.decode("",""))
                loading = true
                openAdLoader = AdLoader()
                val adList = buildRequestList(activity, ad)
                setLayoutDirection(activity, adList)
                openAdLoader?.load(activity, adList)
                lastLoadTime = System.currentTimeMillis()
            }
            QuickCloseTestBElement.NATIVE_INTERSTITIAL -> if (nativeInterstitialLoader == null && !loading) {
                logAndReset(StringDecoder.decode("",""))
                loading = true
                nativeInterstitialLoader = AdLoader()
                val adList = buildRequestList(activity, ad)
                setLayoutDirection(activity, adList)
                nativeInterstitialLoader?.load(activity, adList)
                lastLoadTime = System.currentTimeMillis()
            }
            QuickCloseTestBElement.INTERSTITIAL -> if (interstitialLoader == null && !loading) {
                logAndReset(StringDecoder.decode("",""))
                loading = true
                interstitialLoader = InterstitialLoader()
                interstitialLoader?.load(activity, buildRequestList(activity, ad), false)
                lastLoadTime = System.currentTimeMillis()
            }
        }
    }

    private fun buildRequestList(
        activity: Activity,
        candidate: Pair<QuickCloseTestBElement, ArrayList<AdItem>?>
    ): ADRequestList {
        val (type, ads) = candidate
        val list = when (type) {
            QuickCloseTestBElement.INTERSTITIAL -> ADRequestList(object : AdCloseListener {

                override fun onAdShown(result: AdLoadResult) {

                    lastShownTime = System.currentTimeMillis()
                    loading = false
                    showing = false

                    adStateListener?.let {
                        StringDecoder.decode("","")
                        it.notifyEvent(7)
                    }

                    notifyInterstitialState(true)
                }

                override fun onAdFailed(error: AdError2) {

                    loading = false
                    showing = false
                    interstitialLoader = null
                    adStateListener?.markWithMessage(7, error.toString())

                    loadNextAd(activity)
                }

                override fun onAdLoaded(result: AdLoadResult) {
                    adStateListener?.mark(7)
                }

                override fun onAdClosed() {
                    adStateListener?.finish(7, StringDecoder.decode("",""))
                    releaseAds(activity)
                    AnalyticsBridge.bridge?.sendByName(StringDecoder.decode("",""), IconGroupsProvider(2))
                }
            })
            QuickCloseTestBElement.NATIVE_OPEN_AD,QuickCloseTestBElement.NATIVE_INTERSTITIAL -> ADRequestList(object : AdViewListener {

                override fun onViewTapped(view: View?, result: AdLoadResult) {
                    if (result.info != null) {
                        StringDecoder.decode("","")
                        StringDecoder.decode("","")
                        TextFormatter.concat("SSAoZHk9IA==", "TsNaC2yQ", "SSAnbDZvRk4pbRUgRyA=", "DmDrl05g")
                    }else{
                        StringDecoder.decode("","")
                        TextFormatter.concat("dSBNeRVlED0g", "smbhjym4", "SSAoZHk9IA==", "Wt5s7Xxo")
                    }
                    if (view != null) {
                        lastShownTime = System.currentTimeMillis()
                        loading = false
                        showing = false
                        nativeAdView = view

                        adStateListener?.let {
                            val adType = if (type == QuickCloseTestBElement.NATIVE_OPEN_AD) 6 else 5
                            StringDecoder.decode("","")
                            it.notifyEvent(adType)
                        }


                        notifyInterstitialState(true)
                    }
                }

                override fun onAdFailed(error: AdError2) {
                    loading = false
                    showing = false
                    if (type == QuickCloseTestBElement.NATIVE_OPEN_AD) openAdLoader = null else nativeInterstitialLoader = null
                     nativeAdView = null
                    adStateListener?.markWithMessage(
                        if (type == QuickCloseTestBElement.NATIVE_OPEN_AD) 6 else 5,
                        error.toString()
                    )
                    loadNextAd(activity)
                }
                override fun onAdLoaded(result: AdLoadResult) {
                    if (result.info != null) {
                        StringDecoder.decode("","")
                        StringDecoder.decode("","")
                        TextFormatter.concat("XiBRZFU9IA==", "Pyr8uqYG", "dSBfbApvQk4pbQkgciA=", "JUsXI32j")
                    }else{
                        StringDecoder.decode("","")
                        TextFormatter.concat("SSA1eSllFD0g", "Ex5H5K0Y", "SSAoZHk9IA==", "hhsSlLIk")
                    }
                    adStateListener?.mark(
                        if (type == QuickCloseTestBElement.NATIVE_OPEN_AD) 6 else 5
                    )
                }
            })
        }
        ads?.let { list.addAll(it) }
        return list
    }

    fun buildAdMap(context: Context, type: QuickCloseTestBElement): HashMap<String, ArrayList<AdItem>> {
        when(type) {
            QuickCloseTestBElement.NATIVE_OPEN_AD, QuickCloseTestBElement.NATIVE_INTERSTITIAL -> {
                val maxWidth = min(
                    context.resources.displayMetrics.widthPixels * 0.9f,
                    context.resources.getDimensionPixelSize(R.dimen.native_ad_max_width).toFloat()
                )
                val result = HashMap<String, ArrayList<AdItem>>()
                if (type == QuickCloseTestBElement.NATIVE_OPEN_AD) {
                    val name = AdFactory.NATIVE_OPEN_NAME
                    val ads = AdFactory.loadAds(
                        context,
                        R.layout.native_ad,
                        "",
                        AdFilter(AdFactory.NATIVE_OPEN_KEY),
                        AdSizeFilter(maxWidth),
                        nameFilter = AdNameFilter2(name = name, fallbackRank = 1)
                    )
                    result[name] = ads
                } else {
                    val name = AdFactory.NATIVE_NAME
                    val ads = AdFactory.loadAds(
                        context,
                        R.layout.native_ad_largest,
                        "",
                        AdFilter(AdFactory.NATIVE_KEY),
                        AdSizeFilter(maxWidth),
                        nameFilter = AdNameFilter2(name = name, fallbackRank = 1)
                    )
                    result[name] = ads
                }
                return result
            }
            QuickCloseTestBElement.INTERSTITIAL -> {
                val name = AdFactory.INTERSTITIAL_NAME
                val ads = AdFactory.loadInterstitialAds(context, "", AdFilter(AdFactory.INTERSTITIAL_KEY), nameFilter = AdNameFilter(name = name, fallbackRank = 1))
                return hashMapOf(name to ads)
            }
        }
    }

    @JvmStatic
    fun isInterstitialValid(context: Activity): Boolean {
        val ad = interstitialLoader
        if (ad == null || !ad.isLoaded()) return false
        if (lastShownTime != 0L && System.currentTimeMillis() - lastShownTime > AdTimingConfig.getAdLoadExpiredTime(context)) {
            logAndReset(StringDecoder.decode("",""))
            releaseAds(context)
            return false
        }
        return true
    }

    @JvmStatic
    fun isNativeAdReady(context: Activity): Boolean {
        if (lastShownTime != 0L && System.currentTimeMillis() - lastShownTime > AdTimingConfig.getAdLoadExpiredTime(context)) {
            logAndReset(StringDecoder.decode("",""))
            releaseAds(context)
            return false
        }
        return (openAdLoader!=null && nativeAdView!=null) || (nativeInterstitialLoader!=null && nativeAdView!=null)
    }

    private fun releaseAds(activity: Activity) {

        logAndReset(StringDecoder.decode("",""))
        openAdLoader?.destroy(activity)
        openAdLoader = null
        nativeInterstitialLoader?.destroy(activity)
        nativeInterstitialLoader = null
        interstitialLoader?.destroy(activity)
        interstitialLoader = null
        nativeAdView = null
        lastShownTime = 0L
        showing = false
        loading = false
    }

    @JvmStatic
    fun onAdFailedToShow(activity: Activity, type: QuickCloseTestBElement) {
        adStateListener?.finish(if (type==QuickCloseTestBElement.NATIVE_OPEN_AD) 6 else 5, StringDecoder.decode("",""))
        releaseAds(activity)
        AnalyticsBridge.bridge?.sendByName(StringDecoder.decode("",""), IconGroupsProvider(2))
    }

    private fun notifyInterstitialState(isReady: Boolean) {
        AnalyticsBridge.bridge?.sendOnMainThread(
            StringDecoder.decode("",""),
            isReady,
            TextGroupsProvider(4)
        )
    }

    internal fun notifyNativeState(visible: Boolean){
        AnalyticsBridge.bridge?.sendSilently(
            StringDecoder.decode("",""),
            visible,
            ResourceListSupplier(3)
        )
    }

    fun showInterstitial(activity: BaseActivity) {
        if (BillingConfigImpl.isEntranceEnabled()) {
            logAndReset(StringDecoder.decode("",""))
            notifyNativeState(false)
            return
        }
        if (!isInterstitialValid(activity) || interstitialLoader == null) {
            logAndReset(StringDecoder.decode("",""))
            adStateListener?.forwardMessage(StringDecoder.decode("",""), StringDecoder.decode("",""), false)
            notifyNativeState(false)
            return
        }
        closePending = true
        showing = true
        interstitialLoader?.show(activity, ToggleHandler(activity))
    }

    fun showNativeAd(activity: NativeQuickCloseAdActivity, adLayout: ViewGroup): Boolean {
        if (BillingConfigImpl.isEntranceEnabled()) {
            logAndReset(StringDecoder.decode("",""))
            return false
        }
        if (!isNativeAdReady(activity)) {
            logAndReset(StringDecoder.decode("",""))
            return false
        }
        closePending = true
        try {
            nativeAdView?.let { adView ->
                (adView.parent as? ViewGroup)?.removeAllViews()
                adLayout.removeAllViews()
                adLayout.addView(adView)
                adLayout.visibility = View.VISIBLE
                showing = true

                if (openAdLoader != null) {
                    adStateListener?.forwardMessage(StringDecoder.decode("",""), StringDecoder.decode("",""), true)
                   logAndReset(StringDecoder.decode("",""))
                }
                else if (nativeInterstitialLoader != null) {
                    adStateListener?.forwardMessage(StringDecoder.decode("",""), StringDecoder.decode("",""), true)
                    logAndReset(StringDecoder.decode("",""))
                }

                applyAdBackground(adLayout.context, adLayout)
                notifyNativeState(true)
                lastShownTime = 0L
                System.currentTimeMillis()
                AdConfig2.getInstance(activity)
                AdConfig2.getInstance(activity).saveToPrefs(activity)
                return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (openAdLoader != null) {
            adStateListener?.forwardMessage(StringDecoder.decode("",""), StringDecoder.decode("",""), false)
          logAndReset(StringDecoder.decode("",""))

        }
        else if (nativeInterstitialLoader != null) {
            adStateListener?.forwardMessage(StringDecoder.decode("",""), StringDecoder.decode("",""), false)
            logAndReset(StringDecoder.decode("",""))
        }
        closePending = false
        notifyNativeState(false)
        return false
    }

    internal fun applyAdBackground(context: Context, adLayout: View) {
        adLayout.findViewById<ViewGroup>(R.id.ad_layout)?.background =
            androidx.core.content.ContextCompat.getDrawable(
                context,
                if (AppHelper.isNightMode(context)) R.drawable.back_ad_dark else R.drawable.back_ad_light
            )
    }

    @JvmStatic
     fun isShowing(): Boolean {
        return showing
    }
}
