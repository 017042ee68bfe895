package app.ads4

import app.logs.AdLogStore
import app.logs.AdConfig2 as QuickCloseConfig
import app.ads.AdItem
import ads.AdFactory
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.View
import app.base.BaseActivity
import callback.AdCallback
import strings.StringDecoder
import com.google.ads.ADRequestList
import app.ads3.AdConfig2 as CooldownConfig
import events.EventReporter
import ads.AdFilter
import ads.AdNameFilter
import ads.AdNameFilter as AdNameFilter2
import ads.AdSizeFilter
import app.ads4.AdLoader
import app.ads4.InterstitialLoader
import app.util3.NetworkChecker
import org.json.JSONObject
import ad.AdConfig2
import debug.DebugLogger
import word.office.pelrevik.document.docx.reader.billing.BillingConfigImpl
import word.office.pelrevik.document.docx.reader.general.config.QuickCloseTestBElement
import kotlin.Pair
import kotlin.math.min
import java.util.ArrayList
import java.util.HashMap

/**
 * QuickCloseManager
 *
 * 流程:
 * 1. 条件检查: 去广告、开关、网络、冷却时间
 * 2. 广告值排序: 记录值 > 预设值 > MAX
 * 3. 按顺序依次加载, 失败则加载下一个
 * 4. 展示全屏广告
 *
 * 状态机: nativeOpenAdController / nativeInterstitialController / interstitialController
 */
@SuppressLint("StaticFieldLeak")
internal object QuickCloseManager {

    private val pendingAds = lazy {
        ArrayList<Pair<QuickCloseTestBElement, List<AdItem>?>>()
    }
    private val logTag = StringDecoder.decode("", "")

    var callback: AdCallback? = null

    // 独立控制器
    var nativeOpenAdController: AdLoader? = null
    var nativeInterstitialController: AdLoader? = null
    var interstitialController: InterstitialLoader? = null
    var loadStartTime: Long = 0L

    // 缓存
    var adView: View? = null

    // 状态
    var loadedTime: Long = 0L  // 广告加载完成时间
    var isLoading = false
    @JvmField
    var isShowing = false
    var needsReset = false

    fun log(msg: String) {
        StringDecoder.decode("", "")
        DebugLogger.log()
    }

    fun release(activity: Activity) {
        log(StringDecoder.decode("", ""))
        nativeOpenAdController?.destroy(activity)
        nativeOpenAdController = null
        nativeInterstitialController?.destroy(activity)
        nativeInterstitialController = null
        interstitialController?.destroy(activity)
        interstitialController = null
        adView = null
        loadedTime = 0L
        isShowing = false
        isLoading = false
    }

    // ──────────────── 广告构建 ────────────────

    fun buildAdMap(context: Context, adType: QuickCloseTestBElement): HashMap<String, ArrayList<AdItem>> {
        return when (adType) {
            QuickCloseTestBElement.INTERSTITIAL -> {
                val adNameFilter = AdFactory.INTERSTITIAL_KEY
                HashMap<String, ArrayList<AdItem>>().apply {
                    put(
                        adNameFilter,
                        AdFactory.buildInterstitialConfigs(
                            context,
                            "",
                            AdFilter(AdFactory.INTERSTITIAL_FILTER),
                            null,
                            null,
                            AdNameFilter(adNameFilter, 1),
                            null,
                            null,
                            null,
                        ),
                    )
                }
            }
            QuickCloseTestBElement.NATIVE_OPEN_AD,
            QuickCloseTestBElement.NATIVE_INTERSTITIAL,
                -> {
                val adNameFilter: String
                val adConfigId: Int
                val adFilter: AdFilter
                val screenWidth = context.resources.displayMetrics.widthPixels
                val maxAdFilter = AdSizeFilter(min(
                    (screenWidth.toFloat() * 0.9f),
                    context.resources.getDimensionPixelSize(2131165842).toDouble().toFloat()))
                if (adType == QuickCloseTestBElement.NATIVE_OPEN_AD) {
                    adNameFilter = AdFactory.NATIVE_OPEN_KEY
                    adConfigId = 2131624159
                    adFilter = AdFilter(AdFactory.NATIVE_OPEN_FILTER)
                } else {
                    adNameFilter = AdFactory.NATIVE_INTERSTITIAL_KEY
                    adConfigId = 2131624158
                    adFilter = AdFilter(AdFactory.NATIVE_INTERSTITIAL_FILTER)
                }
                HashMap<String, ArrayList<AdItem>>().apply {
                    put(
                        adNameFilter,
                        AdFactory.buildNativeConfigs(
                            context,
                            adConfigId,
                            "",
                            adFilter,
                            maxAdFilter,
                            null,
                            null,
                            AdNameFilter2(adNameFilter, 1),
                            null,
                            null,
                            null,
                        ),
                    )
                }
            }
        }
    }

    // ──────────────── 加载 ────────────────

    fun buildRequestList(context: BaseActivity, pair: Pair<QuickCloseTestBElement, List<AdItem>?>): ADRequestList {
        val requestList = when (pair.first) {
            QuickCloseTestBElement.NATIVE_OPEN_AD,
            QuickCloseTestBElement.NATIVE_INTERSTITIAL,
                -> {
                ADRequestList(NativeAdListener(adType = pair.first, appContext = context))
            }
            QuickCloseTestBElement.INTERSTITIAL -> {
                ADRequestList(InterstitialAdListener(appContext = context))
            }
        }
        val second = pair.second
        if (second != null) {
            requestList.addAll(second)
        }
        return requestList
    }

    private fun getPendingAds(): MutableList<Pair<QuickCloseTestBElement, List<AdItem>?>> {
        return pendingAds.value
    }

    fun isInterstitialReady(context: BaseActivity): Boolean {
        val controller = interstitialController
        if (controller == null || !controller.isReady()) return false
        if (loadedTime != 0L && System.currentTimeMillis() - loadedTime > QuickCloseConfig.getAdLoadExpiredTime(context)) {
            log(StringDecoder.decode("", ""))
            release(context)
            return false
        }
        return true
    }

    fun isAnyReady(context: BaseActivity): Boolean {
        if (loadedTime != 0L && System.currentTimeMillis() - loadedTime > QuickCloseConfig.getAdLoadExpiredTime(context)) {
            log(StringDecoder.decode("", ""))
            release(context)
            return false
        }
        if (nativeOpenAdController != null && adView != null) return true
        if (nativeInterstitialController != null && adView != null) return true
        return false
    }

    // ──────────────── 条件检查 ────────────────

    fun requestAds(context: BaseActivity) {
        if (BillingConfigImpl.isEntranceEnabled()) {
            StringDecoder.decode("", "")
            DebugLogger.log()
            return
        }
        if (!QuickCloseConfig.isExitPreviewFullEnabled(context)) {
            log(StringDecoder.decode("", ""))
            return
        }
        log(StringDecoder.decode("", ""))
        if (!NetworkChecker.isConnected(context)) {
            log(StringDecoder.decode("", ""))
            return
        }
        log(StringDecoder.decode("", ""))

        // 冷却时间: 分别与 splash 展示时间和 exit 广告展示时间比较
        val lastSplashTime = AdConfig2.getInstance(context).lastShowSplashFullTime
        val currentTime = System.currentTimeMillis()
        val cooldownMin = CooldownConfig.getAdIntervalMillis(context)
        val splashGap = currentTime - lastSplashTime
        log(StringDecoder.decode("", "") + splashGap
                + StringDecoder.decode("", "") + cooldownMin)
        val exitGap = currentTime - AdConfig2.getInstance(context).lastShowExitFullTime
        log(StringDecoder.decode("", "") + exitGap
                + StringDecoder.decode("", "") + cooldownMin)

        if (splashGap >= cooldownMin && exitGap >= cooldownMin) {
            if (needsReset) {
                release(context)
                needsReset = false
            }

            if (isAnyReady(context) || isInterstitialReady(context)) {
                log(StringDecoder.decode("", ""))
                return
            }

            // 超时检查
            if (loadStartTime != 0L && System.currentTimeMillis() - loadStartTime > QuickCloseConfig.getAdRequestExpiredTime(context)) {
                log(StringDecoder.decode("", ""))
                release(context)
            }

            // 刷新广告顺序
            AdLogStore.clearExpiredExitLogs(context)
            val adValuesMap = AdLogStore.exitLogs.toMap()

            // Build ad maps
            val openAdMap = buildAdMap(context, QuickCloseTestBElement.NATIVE_OPEN_AD)
            val interstitialMap = buildAdMap(context, QuickCloseTestBElement.NATIVE_INTERSTITIAL)
            val fullscreenMap = buildAdMap(context, QuickCloseTestBElement.INTERSTITIAL)
            getPendingAds().clear()

            if (adValuesMap.isEmpty()) {
                // ─── 无 log 数据: 预设值, 否则全部为 MAX ───
                val adNames = ArrayList<String>()
                for ((adName, _) in openAdMap + interstitialMap + fullscreenMap) {
                    adNames.add(adName)
                }
                if (AdLogStore.exitLogs.isEmpty()) {
                    val presetJson = AdConfig2.getInstance(context).exitAdValue!!
                    if (presetJson.length > 0) {
                        try {
                            val jsonObj = JSONObject(presetJson)
                            AdLogStore.fillMapFromJson(jsonObj, AdLogStore.exitLogs)
                            val values = AdLogStore.exitLogs
                            StringDecoder.decode("", "")
                            values.toString()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                if (AdLogStore.exitLogs.isEmpty()) {
                    for (adName in adNames) {
                        AdLogStore.exitLogs[adName] = Double.MAX_VALUE
                    }
                    val values = AdLogStore.exitLogs
                    StringDecoder.decode("", "")
                    values.toString()
                }
                val configEntries = AdLogStore.exitLogs.toMap()
                if (configEntries.isEmpty()) {
                    StringDecoder.decode("", "")
                    StringDecoder.decode("", "")
                    getPendingAds().add(Pair(QuickCloseTestBElement.NATIVE_OPEN_AD, openAdMap.values.flatten()))
                    getPendingAds().add(Pair(QuickCloseTestBElement.NATIVE_INTERSTITIAL, interstitialMap.values.flatten()))
                    getPendingAds().add(Pair(QuickCloseTestBElement.INTERSTITIAL, fullscreenMap.values.flatten()))
                } else {
                    for ((adName, _) in configEntries.entries.sortedWith(Comparator<Map.Entry<String, Double>> { a, b -> b.value.compareTo(a.value) })) {
                        when {
                            openAdMap.containsKey(adName) -> getPendingAds().add(Pair(QuickCloseTestBElement.NATIVE_OPEN_AD, openAdMap[adName]))
                            interstitialMap.containsKey(adName) -> getPendingAds().add(Pair(QuickCloseTestBElement.NATIVE_INTERSTITIAL, interstitialMap[adName]))
                            fullscreenMap.containsKey(adName) -> getPendingAds().add(Pair(QuickCloseTestBElement.INTERSTITIAL, fullscreenMap[adName]))
                        }
                    }
                }
            } else {
                // ─── 有 log 数据: 降序 ───
                for ((adName, _) in adValuesMap.entries.sortedWith(ValueDescComparator<Any?>())) {
                    when {
                        openAdMap.containsKey(adName) -> getPendingAds().add(Pair(QuickCloseTestBElement.NATIVE_OPEN_AD, openAdMap[adName]))
                        interstitialMap.containsKey(adName) -> getPendingAds().add(Pair(QuickCloseTestBElement.NATIVE_INTERSTITIAL, interstitialMap[adName]))
                        fullscreenMap.containsKey(adName) -> getPendingAds().add(Pair(QuickCloseTestBElement.INTERSTITIAL, fullscreenMap[adName]))
                    }
                }
            }

            loadPending(context)
            return
        }

        // 冷却中: 上报剩余时间
        if (splashGap < exitGap) {
            if (exitGap < cooldownMin) {
                val remaining = cooldownMin - exitGap
                EventReporter.getInstance().report(arrayOf(QuickCloseEvents.getInstance().cooldownEvent, "" + remaining))
                log(StringDecoder.decode("", "") + remaining)
            } else {
                val remaining = cooldownMin - splashGap
                EventReporter.getInstance().report(arrayOf(QuickCloseEvents.getInstance().cooldownEvent, "" + remaining))
                log(StringDecoder.decode("", "") + remaining)
            }
        } else if (splashGap < cooldownMin) {
            val remaining = cooldownMin - splashGap
            EventReporter.getInstance().report(arrayOf(QuickCloseEvents.getInstance().cooldownEvent, "" + remaining))
            log(StringDecoder.decode("", "") + remaining)
        } else {
            val remaining = cooldownMin - exitGap
            EventReporter.getInstance().report(arrayOf(QuickCloseEvents.getInstance().cooldownEvent, "" + remaining))
            log(StringDecoder.decode("", "") + remaining)
        }
    }

    /** 展示全屏广告 */
    fun showInterstitial(context: BaseActivity) {
        if (BillingConfigImpl.isEntranceEnabled()) {
            log(StringDecoder.decode("", ""))
            this.callback?.showMessage(StringDecoder.decode("", ""), StringDecoder.decode("", ""), false)
            this.callback?.onShowResult(false)
            return
        }
        if (!isInterstitialReady(context)) {
            log(StringDecoder.decode("", ""))
            this.callback?.showMessage(StringDecoder.decode("", ""), StringDecoder.decode("", ""), false)
            this.callback?.onShowResult(false)
            return
        }
        val ctrl = interstitialController
        if (ctrl != null) {
            needsReset = true
            isShowing = true
            ctrl.show(context, QuickCloseResetListener(context))
        }
    }

    fun loadPending(context: BaseActivity) {
        val pending = getPendingAds()
        val ad = pending.removeFirstOrNull() ?: return
        when (ad.first) {
            QuickCloseTestBElement.NATIVE_OPEN_AD -> {
                if (nativeOpenAdController == null && !isLoading) {
                    log(StringDecoder.decode("", ""))
                    isLoading = true
                    val loader = AdLoader()
                    nativeOpenAdController = loader
                    val list = buildRequestList(context, ad)
                    AdManager.setLayoutDirection(context, list)
                    nativeOpenAdController?.load(context, list)
                    loadStartTime = System.currentTimeMillis()
                }
            }
            QuickCloseTestBElement.NATIVE_INTERSTITIAL -> {
                if (nativeInterstitialController == null && !isLoading) {
                    log(StringDecoder.decode("", ""))
                    isLoading = true
                    val loader = AdLoader()
                    nativeInterstitialController = loader
                    val list = buildRequestList(context, ad)
                    AdManager.setLayoutDirection(context, list)
                    nativeInterstitialController?.load(context, list)
                    loadStartTime = System.currentTimeMillis()
                }
            }
            QuickCloseTestBElement.INTERSTITIAL -> {
                if (interstitialController == null && !isLoading) {
                    log(StringDecoder.decode("", ""))
                    isLoading = true
                    val loader = InterstitialLoader()
                    interstitialController = loader
                    val list = buildRequestList(context, ad)
                    loader.load(context, list, false)
                    loadStartTime = System.currentTimeMillis()
                }
            }
        }
    }
}
