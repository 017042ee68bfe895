package app.ads4

import strings.StringDecoder
import logging.AnalyticsLogger
import debug.DebugLogger
import text.TextFormatter
import app.config.AppConfig
import ad.AdConfig2
import prefs.PreferenceReader
import app.ads.rewarded.AdsSetup
import app.ads.AdListParser
import openad.AppOpenLoader
import loader.AdLoadListener
import app.listener.CallbackDispatcher
import app.support2.AppUtils
import ads.AdFactory
import app.layout.LayoutConfig
import app.ads.StackTraceMapper
import app.ads.AdItem
import adref.AdClassRef
import app.referrer.CampaignParser
import app.bridge.BridgeHandler
import callbacks.ShowCallback
import expiry.AdExpiry
import com.obrobex.admob.BaseFont
import com.obrobex.admob.h_2
import com.google.android.play.core.assetpacks.l0_2
import com.google.ads.ADRequestList
import org.json.JSONArray
import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import word.office.pelrevik.document.docx.reader.billing.BillingConfigImpl
import word.office.pelrevik.document.docx.reader.ui.WelcomeOpenAdsActivity

class AppOpenAdManager {

    @JvmField
    var adLoader: AppOpenLoader? = null
    @JvmField
    var pendingLoad = false
    @JvmField
    var pendingFlag = false
    @JvmField
    var lastShowTime: Long = 0
    @JvmField
    var lastCheckTime: Long = 0
    @JvmField
    var lastLoadTime: Long = 0
    @JvmField
    var isShowing = false
    @JvmField
    var listener: AdLoadListener? = null
    @JvmField
    var callback: CallbackDispatcher? = null
    @JvmField
    var currentActivity: Activity? = null

    companion object {
        @JvmField
        var instance: AppOpenAdManager? = null

        init {
            StringDecoder.decode(
                "",
                ""
            )
        }

        @JvmStatic
        fun getTimeBucket(durationMs: Long): String {
            StringDecoder.decode(
                "",
                ""
            )
            return if (durationMs <= 5000) {
                StringDecoder.decode("", "")
            } else if (durationMs <= 10000) {
                StringDecoder.decode("", "")
            } else if (durationMs <= 15000) {
                StringDecoder.decode("", "")
            } else if (durationMs <= 20000) {
                StringDecoder.decode("", "")
            } else if (durationMs <= 30000) {
                StringDecoder.decode("", "")
            } else if (durationMs <= 60000) {
                StringDecoder.decode("", "")
            } else {
                StringDecoder.decode("", "")
            }
        }

        @JvmStatic
        @Synchronized
        fun getInstance(): AppOpenAdManager {
            if (instance == null) {
                instance = AppOpenAdManager()
                instance?.pendingLoad = false
                instance?.listener = null
                instance?.callback = null
                instance?.currentActivity = null
                instance?.pendingFlag = false
            }
            return instance!!
        }
    }

    fun markPending() {
        this.pendingLoad = true
    }

    fun resetShowTime() {
        StringDecoder.decode(
            "",
            ""
        )
        DebugLogger.log()
        this.lastShowTime = 0
    }

    fun isAdLoading(): Boolean {
        val adLoader = this.adLoader
        if (adLoader == null || adLoader.isLoaded) {
            return false
        }
        StringDecoder.decode(
            "",
            ""
        )
        DebugLogger.log()
        return true
    }

    fun setListener(listener: AdLoadListener?) {
        this.listener = listener
    }

    fun setCallback(callback: CallbackDispatcher?) {
        this.callback = callback
    }

    fun consumePendingFlag(): Boolean {
        val pending = this.pendingFlag
        this.pendingFlag = false
        return pending
    }

    fun loadAd(activity: WelcomeOpenAdsActivity) {
        if (BillingConfigImpl.isEntranceEnabled()) {
            StringDecoder.decode(
                "",
                ""
            )
            DebugLogger.log()
            return
        }

        this.currentActivity = activity
        if (this.isShowing) {
            StringDecoder.decode(
                "",
                ""
            )
            DebugLogger.log()
            releaseAd(activity)
            this.isShowing = false
        } else if (this.lastLoadTime != 0L && System.currentTimeMillis() - this.lastLoadTime > AdExpiry.getExpiryMillis(
                activity
            )
        ) {
            StringDecoder.decode(
                "",
                ""
            )
            DebugLogger.log()
            releaseAd(activity)
        }
        if (isAdLoading()) {
            StringDecoder.decode(
                "",
                ""
            )
            DebugLogger.log()
            return
        }
        StringDecoder.decode(
            "",
            ""
        )
        DebugLogger.log()
        val aDRequestList = ADRequestList(
            AdListener(
                this
            )
        )
        val jSONArray = JSONArray()
        // Optional forced order; when non-empty it replaces the configured order below
        if (AppConfig.getInstance(activity).isDebugOrderEnabled) {
            val source: String = AdConfig2.getInstance(activity).debugCfgAdSourceType
            when (source) {
                StringDecoder.decode("", "") -> {
                    jSONArray.put(StringDecoder.decode("", ""))
                }

                StringDecoder.decode("", "") -> {
                    val type: String = AdConfig2.getInstance(activity).debugCfgAdLevelType
                    when (type) {
                        StringDecoder.decode("", "") -> {
                            jSONArray.put(StringDecoder.decode("", ""))
                        }

                        StringDecoder.decode("", "") -> {
                            jSONArray.put(StringDecoder.decode("", ""))
                        }

                        StringDecoder.decode("", "") -> {
                            jSONArray.put(StringDecoder.decode("", ""))
                        }

                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", "") -> {
                        }

                        else -> {
                            BridgeHandler.putEncodedPairs("OC1KLWg=", "zvc8tMBo", jSONArray, "BC0yLW0=", "52V08tHp")
                            jSONArray.put(StringDecoder.decode("", ""))
                        }
                    }
                }

                StringDecoder.decode("", "") -> {
                    val type2: String = AdConfig2.getInstance(activity).debugCfgAdLevelType
                    when (type2) {
                        StringDecoder.decode("", "") -> {
                            jSONArray.put(StringDecoder.decode("", ""))
                        }

                        StringDecoder.decode("", "") -> {
                            jSONArray.put(StringDecoder.decode("", ""))
                        }

                        StringDecoder.decode("", "") -> {
                            jSONArray.put(StringDecoder.decode("", ""))
                        }

                        StringDecoder.decode("", "") -> {
                        }

                        else -> {
                            BridgeHandler.putEncodedPairs("M20Vc0Bo", "cUR8mHGo", jSONArray, "BG1sc3Rt", "E05R6dtz")
                            jSONArray.put(StringDecoder.decode("", ""))
                        }
                    }
                }

                StringDecoder.decode("", "") -> {
                }

                else -> {
                    BridgeHandler.putEncodedPairs("BC0yLWg=", "xS6apf4j", jSONArray, "NC0ULW0=", "fPUgwzWq")
                    jSONArray.put(StringDecoder.decode("", ""))
                }
            }
        }
        var string = ""
        if (jSONArray.length() != 0) {
            string = jSONArray.toString()
        }
        val appOpenAdId: String = AdFactory.appOpenAdId

        val adRequestParams = LayoutConfig()
        val arrayList = ArrayList<AdItem>()

        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        val primaryTag: String = StringDecoder.decode("", "")

        if (!TextUtils.isEmpty(appOpenAdId)) {
            arrayList.add(
                AdItem(
                    AdsSetup.REWARDED_CLASS_NAME,
                    primaryTag,
                    StackTraceMapper(appOpenAdId)
                )
            )
        }

        val appId = AdFactory.appId
        val rewardAppOpenAdId: String? = AdFactory.rewardAppOpenAdId
        if (rewardAppOpenAdId != null && rewardAppOpenAdId.length != 0) {

            val mapper = StackTraceMapper(rewardAppOpenAdId)
            val bundle: Bundle = mapper.extras
            bundle.putString("app_id", appId)

            arrayList.add(AdItem(AdClassRef.adClassName, "r", mapper))
        }

        val adMobTag: String = StringDecoder.decode("", "")
        val adMobAppOpenAdId: String? = AdFactory.adMobAppOpenAdId
        if (!TextUtils.isEmpty(adMobAppOpenAdId)) {
            arrayList.add(
                AdItem(
                    BaseFont.splashAdId,
                    adMobTag,
                    StackTraceMapper(adMobAppOpenAdId)
                )
            )
        }

        val orderConfigKey = AdFactory.orderConfigKey
        val serverOrder = PreferenceReader.readConfig(orderConfigKey, activity)
        val requestExtra = AdFactory.getRequestExtra()

        h_2.a(arrayList, serverOrder, adRequestParams, requestExtra, null)

        AdListParser.parseAdList(activity, arrayList, serverOrder, adRequestParams, null)

        CampaignParser.parseUrlEntries(arrayList, serverOrder, appId, adRequestParams)

        if (!TextUtils.isEmpty(string)) {
            CampaignParser.resolveBannerTags(
                l0_2.p(string, serverOrder),
                arrayList
            )
        } else {
            if (AppUtils.isExpired(activity)) {
                arrayList.clear()
            }
            CampaignParser.resolveBannerTags(PreferenceReader.readConfig(orderConfigKey, activity), arrayList)
        }

        aDRequestList.addAll(arrayList)

        this.adLoader = AppOpenLoader()

        AnalyticsLogger.log(
            StringDecoder.decode(
                "",
                ""
            )
        )

        this.adLoader?.let {
            it.load(activity, aDRequestList, true)
        }

        this.lastLoadTime = System.currentTimeMillis()
        this.pendingLoad = false
        this.pendingFlag = false
    }

    fun isAdLoaded(): Boolean {
        val adLoader = this.adLoader
        return adLoader != null && adLoader.isLoaded
    }

    fun isShowing(): Boolean {
        return this.isShowing
    }

    fun isIntervalElapsed(context: Activity?): Boolean {
        var parseLong = 120000L
        if (context != null) {
            if (AppConfig.getInstance(context).openDebug) {
                parseLong = AdConfig2.getInstance(context).openBackOpenAdIntervalTime
                DebugLogger.trace()
            } else {
                val config: String = PreferenceReader.getString(
                    "open_ad_interval_time_125",
                    ""
                )
                DebugLogger.trace()
                if (!TextUtils.isEmpty(config)) {
                    try {
                        parseLong = config.toLong()
                        DebugLogger.trace()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        e.message
                        DebugLogger.trace()
                    }
                }


                DebugLogger.trace()
            }
        }
        val currentTimeMillis = System.currentTimeMillis() - this.lastShowTime
        val elapsed = currentTimeMillis > parseLong
        StringDecoder.decode(
            "",
            ""
        )
        TextFormatter.concat(
            "eT4HbxVlXkEsIAVuO2U6djVsAWkaZXQ9IA==",
            "MFOtrRPL",
            "UT5EbxJlAEEGIB5sWGdkPSA=",
            "4fqzbnqh"
        )
        return elapsed
    }


    fun showAd(activity: Activity?) {

        if (BillingConfigImpl.isEntranceEnabled()) {
            StringDecoder.decode(
                "",
                ""
            )
            DebugLogger.log()
            this.callback?.onAdFinished(false)
            return
        }

        this.currentActivity = activity

        if (activity == null) {
            this.callback?.onAdFinished(false)
            return
        }

        val sb = StringBuilder(
            StringDecoder.decode(
                "",
                ""
            )
        )

        sb.append(activity.javaClass.simpleName)
        sb.toString()
        DebugLogger.log()


        if (!isAdFresh(activity)) {
            this.callback?.onAdFinished(false)
            return
        }

        try {
            adLoader!!.show(activity, ShowCallback(this, activity))
            this.isShowing = true
        } catch (e: Exception) {
            e.printStackTrace()
            this.callback?.onAdFinished(false)
        }
    }

    fun isAdFresh(activity: Activity?): Boolean {
        if (adLoader == null || !adLoader!!.isLoaded) {
            return false
        }

        if (this.lastCheckTime != 0L) {
            val currentTimeMillis: Long = System.currentTimeMillis() - this.lastCheckTime
            val expiryMillis: Long
            if (activity == null) {
                expiryMillis = 300000
            } else if (AppConfig.getInstance(activity).openDebug) {
                val expiredMinutes = AdConfig2.getInstance(activity).openAdLoadExpiredTime
                DebugLogger.log()
                expiryMillis = expiredMinutes * 60000L
            } else {
                expiryMillis = PreferenceReader.getInt(
                    activity,
                    null,
                    "ad_load_openAd_expired_time",
                    5
                ) * 60 * 1000L
                DebugLogger.log()
            }

            if (currentTimeMillis > expiryMillis) {
                StringDecoder.decode(
                    "",
                    ""
                )
                DebugLogger.log()
                releaseAd(activity)
                return false
            }

        }
        return true
    }

    fun releaseAd(activity: Activity?) {
        var str: String = StringDecoder.decode(
            "",
            ""
        )

        if (activity == null) {
            str += StringDecoder.decode(
                "",
                ""
            )
        } else {
            str += activity.javaClass.simpleName
        }

        DebugLogger.log()

        if (adLoader != null) {
            adLoader!!.destroy(activity)
            adLoader = null
        }
    }

}
