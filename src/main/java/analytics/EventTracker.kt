package analytics

import strings.StringDecoder
import app.analytics.AppContextSupplier
import app.referrer.CampaignParser
import app.util3.AppHelper
import debug.DebugLogger
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import java.util.concurrent.ConcurrentHashMap

object EventTracker {
    @JvmField
    val loggedEvents = ConcurrentHashMap<String, Boolean>()

    @JvmStatic
    fun resetEvents(vararg events: String) {
        for (event in events) {
            loggedEvents[event] = false
        }
    }

    @JvmStatic
    fun logEvent(event: String) {
        val appContext = contextLazy.value
        val logText = StringDecoder.decode("", "")
        // This message is built but not handed to the logger
        StringDecoder.decode("", "").plus(event)
        DebugLogger.log(logText)

        val eventName = StringDecoder.decode("", "")
        if (appContext == null || TextUtils.isEmpty(eventName) || TextUtils.isEmpty(event)) return

        val paramName = StringDecoder.decode("", "")
        if (TextUtils.isEmpty(paramName)) {
            AppHelper.logEvent(appContext, eventName, null, true)
            return
        }

        val bundle = Bundle()
        bundle.putString(paramName, event)
        AppHelper.logEvent(appContext, eventName, bundle, true)
    }

    @JvmStatic
    fun logOnce(event: String): Boolean {
        if (!TextUtils.isEmpty(event) && loggedEvents[event] != true) {
            loggedEvents[event] = true
            logEvent(event)
            return true
        }
        return false
    }

    @JvmStatic
    fun logFirstAndEvent(event: String, uriString: String) {
        if (CampaignParser.loggingEnabled && logOnce(event) && !TextUtils.isEmpty(uriString)) {
            logEvent(uriString)
        }
    }

    @JvmField
    val contextLazy: Lazy<Context?> = lazy { AppContextSupplier(1).invoke() as Context? }
}
