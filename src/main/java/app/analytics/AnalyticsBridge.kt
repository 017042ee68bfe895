package app.analytics

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Trace
import android.telephony.TelephonyManager
import android.text.TextUtils
import app.ads3.AdGate
import app.ads3.AdLoader
import app.ads4.AdManager
import app.ads4.PreviewAdManager
import app.ads4.QuickCloseAdManager
import app.ads4.RewardAds
import app.attribution.AttributionListener
import app.bridge.BridgeHandler
import app.adreset.AdConfigReset
import app.firebase.bridge.FirebaseChannelHandler
import app.format.TextFormatter
import app.log.AnalyticsLogger
import app.language.LanguageFlags
import app.logging.LogUtil
import app.core.CallbackSet
import app.logs.AdLogStore
import app.paths.PathUtils
import strings.StringDecoder
import app.tasks.AppStartupHandler
import app.tasks3.MultiActionTask
import app.text.StringChain
import app.threads.ReferrerWorker
import com.google.android.tools.AdFlags
import com.google.android.tools.AttributionCache
import com.google.android.tools.CollectAttrsThenSend
import com.google.android.tools.InstallReferrerSetup
import com.google.android.tools.ReferrerTask
import com.google.firebase.analytics.FirebaseAnalytics
import io.flutter.embedding.engine.a_2
import java.util.Objects
import org.json.JSONObject
import pdf.reader.helpers.PaneAwareProvider
import word.office.pelrevik.document.docx.reader.billing.BillingConfigImpl
import word.office.pelrevik.document.docx.reader.ui.SplashAct

object AnalyticsBridge {
    var engine: a_2? = null
    @JvmField
    var bridge: RequestSender? = null
    var callback: LanguageFlags.Callback? = null
    var app: Application? = null
    
    val defaultValue = StringDecoder.decode("", "")
    val sentParams = mutableMapOf<String, String>()
    val params = mutableMapOf<String, String>()

    fun initialize(context: Application, dartArgs: List<String>, callback: LanguageFlags.Callback) {
        this.app = context
        
        // 1. Create the engine
        val newEngine = a_2(
            context, 
            null, 
            io.flutter.plugin.platform.m_2(), 
            true, 
            false
        )
        
        // 2. Dart entrypoint
        val dartEntrypoint = q8.a_2.b_2(
            m8.b_2.a().a.d.b, 
            StringDecoder.decode("", "")
        )
        
        var jsonArgs = ""
        
        // 3. Restore the stored referrer state and start the install referrer connection
        var campaign = ""
        try {
            val appContext = context.applicationContext as Application
            AdFlags.buFlag = AdFlags.prefs(appContext).getInt("bu_flag", -1)
            AdFlags.referrer = AdFlags.prefs(appContext).getString("fl_referrer", "") ?: ""
            AdFlags.metaReferrer = AdFlags.prefs(appContext).getString("fl_meta_referrer", "") ?: ""
            AttributionCache.setReferrers(AdFlags.referrer, AdFlags.metaReferrer)
            AdFlags.loadState(appContext)
            val buFlag = AdFlags.buFlag
            val campaignValue = AdFlags.campaign
            if (buFlag != -1 && AdFlags.referrer.length > 0) {
                val handler = AdFlags.attrsHandlerLazy.value
                val referrerClient = g1.b_2(appContext)
                referrerClient.b(CollectAttrsThenSend(referrerClient, handler, campaignValue, appContext))
            } else {
                if (campaignValue.length > 0) {
                    try {
                        val stored = AdFlags.prefs(appContext).getString("fl_meta_campaign", "")
                        if (stored != null) {
                            campaign = stored
                        }
                        if (campaign.length > 0) {
                            setUserProperty(appContext, "campaign", campaign)
                        }
                    } catch (e: Exception) { e.printStackTrace() }
                    ReferrerWorker(ReferrerTask(appContext, 0)).start()
                }
                val referrerClient = g1.b_2(appContext)
                referrerClient.b(InstallReferrerSetup(referrerClient, appContext))
            }
        } catch (e: Exception) { e.printStackTrace() }
        AttributionCache.listener = AttributionListener(1)
        
        // The signing certificate's hash code is passed as the last Dart argument
        val args = dartArgs.toMutableList()
        try {
            val pInfo = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
            val signatures = pInfo.signatures
            if (signatures != null && signatures.size > 0) {
                val signature = signatures[0]
                jsonArgs = signature.hashCode().toString()
            } else {
                jsonArgs = "-1"
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            jsonArgs = "-1"
        } 
        
        args.add(jsonArgs)

        // 4. Execute Dart Entrypoint
        val executor = newEngine.c
        if (!executor.e) {
            Trace.beginSection("DartExecutor#executeDartEntrypoint")
            try {
                Objects.toString(dartEntrypoint)
                executor.a.runBundleAndSnapshotFromLibrary(dartEntrypoint.a, dartEntrypoint.c, dartEntrypoint.b, executor.b, args)
                executor.e = true
            } catch (e: Throwable) {
                try {
                    Trace.endSection()
                } catch (e2: Throwable) {
                    e.addSuppressed(e2)
                }
                throw e
            }
            Trace.endSection()
        }
        
        this.engine = newEngine
        this.callback = callback
        val sender = RequestSender(executor)
        this.bridge = sender
        
        context.registerActivityLifecycleCallbacks(ActivityTracker(sender))
        
        val messenger = engine?.c ?: return
        
        // Register message channels
        CallbackSet(messenger, StringDecoder.decode("", ""), ClientProvider.getClient(), null).setMessageHandler(LogUtil())
        CallbackSet(messenger, StringDecoder.decode("", ""), ClientProvider.getClient(), null).setMessageHandler(AppStartupHandler(5))
        CallbackSet(messenger, StringDecoder.decode("", ""), ClientProvider.getClient(), null).setMessageHandler(BridgeHandler(4))
        CallbackSet(messenger, StringDecoder.decode("", ""), ClientProvider.getClient(), null).setMessageHandler(TextFormatter(3))
        CallbackSet(messenger, StringDecoder.decode("", ""), ClientProvider.getClient(), null).setMessageHandler(FirebaseChannelHandler(2))
        CallbackSet(messenger, StringDecoder.decode("", ""), ClientProvider.getClient(), null).setMessageHandler(ComponentRegistrar(0))
        
        val splashRef = SplashRefs.clientLazy
        CallbackSet(messenger, StringDecoder.decode("", ""), splashRef.value, null).setMessageHandler(AppStartupHandler(6))
        CallbackSet(messenger, StringDecoder.decode("", ""), splashRef.value, null).setMessageHandler(BridgeHandler(5))
        CallbackSet(messenger, StringDecoder.decode("", ""), splashRef.value, null).setMessageHandler(TextFormatter(4))
        CallbackSet(messenger, StringDecoder.decode("", ""), splashRef.value, null).setMessageHandler(FirebaseChannelHandler(3))
        
        val langRef = LanguageChooseRefs.clientLazy
        CallbackSet(messenger, StringDecoder.decode("", ""), langRef.value, null).setMessageHandler(PathUtils())
        CallbackSet(messenger, StringDecoder.decode("", ""), langRef.value, null).setMessageHandler(StringChain(2))
    }

    fun setUserProperty(ctx: Context, key: String, value: String) {
        try {
            val k1 = StringDecoder.decode("", "") 
            if (key == k1 && sentParams.containsKey(k1)) {
                val existing = sentParams[k1]
                if (existing == StringDecoder.decode("", "")) return
            }
            
            sentParams[key] = value
            FirebaseAnalytics.getInstance(ctx).setUserProperty(key, value)
        } catch (e: Exception) { e.printStackTrace() }
    }
    
    fun checkAndSendParameters(application: Application, json: JSONObject): Boolean {
        var sendUserParams: Boolean
        try {
            val sendKey = StringDecoder.decode("", "")
            sendUserParams = json.optBoolean(sendKey)
            if (sendUserParams) {
                val keys = json.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    if (key != sendKey) {
                        val value = json.opt(key)
                        if (value != null && value is String) {
                            setUserProperty(application, key, value)
                            if (callback == null) {
                                StringDecoder.decode("", "")
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            sendUserParams = false
        }
        return sendUserParams
    }

    fun dispatch(type: String, data: String) {
        bridge?.let {
            try { 
                it.handler.post(MultiActionTask(3, it, type, data)) 
            } catch (e: Exception) { e.printStackTrace() } 
        }
    }

    // ---------------------------------------------------------
    // INTERFACE IMPLEMENTATION
    // ---------------------------------------------------------
    class ChannelHandler : ClientProvider {
        companion object {
            val instance = ChannelHandler()
        }

        override fun queryFlag(key: String): Boolean {
            val ctx = app
            var result = false
            if (ctx != null) {
                val appContext = ctx.applicationContext
                if (appContext != null && callback != null) {
                    if (key == StringDecoder.decode("", "")) {
                        val factory = AdGate.SingletonHolder.INSTANCE
                        val activity = AnalyticsLogger.findActivity(appContext)
                        val resolvedActivity = if (activity == null) ActivityHolder.current else activity
                        result = AdGate.shouldShowAd(resolvedActivity)
                    } else if (key == StringDecoder.decode("", "")) {
                        result = AdLoader.getInstance().hasAd()
                    }
                }
            }
            return result
        }

        override fun getValue(key: String): String {
            var result = ""
            try {
                val summaryKey = StringDecoder.decode("", "")
                val isSummaryKey = summaryKey == key
                if (isSummaryKey) {
                    val values = java.util.ArrayList<String>()
                    val ctx = app
                    
                    if (ctx != null) {
                        // Flag 0: whether a callback is set
                        val isCallbackMissing = callback == null
                        val callbackFlag = if (isCallbackMissing) StringDecoder.decode("", "") else true.toString()
                        values.add(callbackFlag)
                        
                        // Flag 1: attribution cache state
                        val isAttributionEnabled = AttributionCache.isEnabled()
                        values.add(isAttributionEnabled.toString())

                        // Flag 2: SIM present and usable
                        var isSim = false
                        try {
                            val tm = ctx.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                            val simState = tm.simState
                            if (simState != TelephonyManager.SIM_STATE_ABSENT && 
                                simState != TelephonyManager.SIM_STATE_UNKNOWN && 
                                simState != TelephonyManager.SIM_STATE_PERM_DISABLED) {
                                isSim = true
                            }
                        } catch (e: Exception) { e.printStackTrace() }
                        values.add(isSim.toString())
                        
                        // Flag 3: constant
                        values.add(StringDecoder.decode("", ""))
                        
                        // Flag 4: integer resource value
                        val resValue = ctx.resources.getInteger(2131492874)
                        values.add(resValue.toString())
                        
                        // Flag 5: flag bits
                        val flagsValue = AdFlags.flagBits()
                        values.add(flagsValue.toString())

                        // Flag 6: attribution source, with a fallback when empty
                        val defParam = AttributionCache.readSource(ctx)
                        val finalDefParam = if (defParam.length == 0) StringDecoder.decode("", "") else defParam
                        values.add(finalDefParam)
                        
                        // Flag 7: callback value resolved by the attribution cache, with a fallback when empty
                        val callbackKey = StringDecoder.decode("", "")
                        val paramFromCallback = callback?.getValue(app, callbackKey)
                        val afParam = AttributionCache.resolveParam(ctx, paramFromCallback)
                        val finalAfParam = if (afParam.length == 0) StringDecoder.decode("", "") else afParam
                        values.add(finalAfParam)
                        
                        // Flag 8: whether a campaign is stored
                        val campaignExist = AdFlags.campaign.length > 0
                        val campaignStr = if (campaignExist) StringDecoder.decode("", "") else StringDecoder.decode("", "")
                        values.add(campaignStr)
                        
                        // Flag 9: constant
                        values.add(StringDecoder.decode("", ""))
                    }
                    result = values.joinToString(StringDecoder.decode("", ""))
                } else if (StringDecoder.decode("", "") == key) {
                    result = AttributionCache.getAttribution()
                } else if (key.contains(StringDecoder.decode("", ""))) {
                    val keys = key.split(StringDecoder.decode("", ""))
                    val values = keys.map { k -> 
                        var v = callback?.getValue(app, k)
                        if (v.isNullOrEmpty()) {
                            v = defaultValue
                        }
                        v
                    }
                    result = values.joinToString(StringDecoder.decode("", ""))
                } else {
                    var v = callback?.getValue(app, key)
                    if (v.isNullOrEmpty()) {
                        v = defaultValue
                    }
                    result = v
                }
            } catch (e: Exception) {
                e.printStackTrace()
                result = ""
            }
            return result
        }

        override fun handleAction(key: String) {
            val ctx = app ?: return
            if (callback == null) return
            if (BillingConfigImpl.isEntranceEnabled()) {
                StringDecoder.decode("", "")
                AdConfigReset.reset()
                bridge?.sendOnMainThread(key, false, ResultHandler(2))
                return
            }
            val k1 = StringDecoder.decode("", "")
            if (key == k1) {
                val activity = ActivityHolder.current ?: return
                val factory = AdGate.SingletonHolder.INSTANCE
                val activity2 = AnalyticsLogger.findActivity(ctx)
                val process = if (activity2 == null) ActivityHolder.current else activity2
                val process2 = if (process == null) activity else process
                val resolvedActivity = process2
                val isLoadingShown = SplashAct.splashShown
                if (BillingConfigImpl.isEntranceEnabled()) {
                    StringDecoder.decode("", "")
                    AdConfigReset.reset()
                    return
                }
                StringDecoder.decode("", "")
                AdConfigReset.reset()
                if (AdGate.shouldShowAd(resolvedActivity)) {
                    StringDecoder.decode("", "")
                    AdConfigReset.reset()
                    return
                }
                if (BillingConfigImpl.isEntranceEnabled()) {
                    StringDecoder.decode("", "")
                    AdConfigReset.reset()
                    return
                }
                StringDecoder.decode("", "")
                AdConfigReset.reset()
                val callback = PaneAwareProvider(factory, resolvedActivity)
                if (isLoadingShown) {
                    factory.type = 3
                    if (BillingConfigImpl.isEntranceEnabled()) {
                        StringDecoder.decode("", "")
                        AdConfigReset.reset()
                        return
                    }
                    val log = AdLogStore.getLogKey(resolvedActivity)
                    val isConditionMet = TextUtils.equals(log, StringDecoder.decode("", ""))
                    if (isConditionMet) {
                        QuickCloseAdManager.preload(resolvedActivity, callback)
                        return
                    }
                    StringDecoder.decode("", "")
                    AdConfigReset.reset()
                    val adMob = RewardAds.getInstance()
                    adMob.config = callback
                    if (BillingConfigImpl.isEntranceEnabled()) {
                        StringDecoder.decode("", "")
                        AdConfigReset.reset()
                    } else {
                        StringDecoder.decode("", "")
                        AdConfigReset.reset()
                        adMob.show(resolvedActivity)
                    }
                    return
                }
                factory.type = 1
                if (BillingConfigImpl.isEntranceEnabled()) {
                    StringDecoder.decode("", "")
                    AdConfigReset.reset()
                    return
                }
                val isMatched = TextUtils.equals(AdLogStore.getLogKey(resolvedActivity), StringDecoder.decode("", ""))
                if (isMatched) {
                    AdManager.init(resolvedActivity, callback)
                    return
                }
                val log2 = PreviewAdManager.getInstance()
                log2.config = callback
                if (BillingConfigImpl.isEntranceEnabled()) {
                    StringDecoder.decode("", "")
                    AdConfigReset.reset()
                    return
                }
                StringDecoder.decode("", "")
                AdConfigReset.reset()
                log2.show(resolvedActivity)
                return
            }
            if (key == StringDecoder.decode("", "")) {
                val activity3 = ActivityHolder.current ?: return
                if (LanguageFlags.isEnabled()) {
                    val adLoader = AdLoader.getInstance()
                    val activity4 = AnalyticsLogger.findActivity(ctx)
                    val process3 = if (activity4 == null) ActivityHolder.current else activity4
                    val activity5 = if (process3 == null) activity3 else process3
                    synchronized(adLoader) {
                        if (BillingConfigImpl.isEntranceEnabled()) {
                            StringDecoder.decode("", "")
                            AdConfigReset.reset()
                        } else {
                            adLoader.loadAd(activity5)
                        }
                    }
                }
            }
        }

        override fun logEvent(payload: String) {
            try {
                val ctx = app ?: return
                val json = JSONObject(payload)
                
                // Set user properties; stop here when the payload asked for that only
                if (checkAndSendParameters(ctx, json)) return
                
                val bundle = Bundle()
                var name = ""
                
                val keys = json.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    val value = json.opt(key)
                    if (value != null) {
                        if (key == StringDecoder.decode("", "") && value is String) {
                            name = value
                        } else if (value is String) {
                            bundle.putString(key, value)
                        } else if (value is Int) {
                            bundle.putInt(key, value)
                        } else if (value is Long) {
                            bundle.putLong(key, value)
                        } else if (value is Double) {
                            bundle.putDouble(key, value)
                        } else if (value is Boolean) {
                            bundle.putBoolean(key, value)
                        }
                    }
                }
                if (name.isNotEmpty()) {
                    FirebaseAnalytics.getInstance(ctx).logEvent(name, bundle)
                }
            } catch (e: Exception) { e.printStackTrace() }
        }
    }
    // ---------------------------------------------------------
}
