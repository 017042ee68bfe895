/*
 * Keeps three in-memory maps of ad values keyed by string (splash, third, exit) and clears each
 * one, together with its stored AdConfig2 value and timestamp, once that timestamp is older than
 * the AdValueExpiry interval. fillMapFromJson fills a map from a JSON object, and resetLogLimits
 * replaces the content of all three maps. getLogKey and saveLogValue share one gate: they act only
 * when CampaignParser.loggingEnabled is false and AppConfig marks the user as a buy-volume user.
 */
package app.logs

import android.content.Context
import analytics.Tracker
import ad.AdConfig2
import app.config.AppConfig
import app.referrer.CampaignParser
import strings.StringDecoder
import org.json.JSONObject
import word.office.pelrevik.document.docx.reader.general.config.CustomLogHashMap

object AdLogStore {

    // Decoded value is not kept.
    init {
        StringDecoder.decode("QQ==", "ksjiqYSd")
    }

    /**
     * Decoded once, when the object is first loaded; getLogKey returns it when its gate passes.
     */
    val prefixKey = StringDecoder.decode("Qg==", "txsLJ7Lb")

    // Decoded value is not kept.
    init {
        StringDecoder.decode("Qg==", "O8D6pwEC")
    }

    /**
     * Created on first access, so a clear or a read is what builds the map.
     */
    val splashLogs: CustomLogHashMap<String, Double> by lazy {
        CustomLogHashMap()
    }
    val thirdLogs: CustomLogHashMap<String, Double> by lazy {
        CustomLogHashMap()
    }
    val exitLogs: CustomLogHashMap<String, Double> by lazy {
        CustomLogHashMap()
    }
    fun clearExpiredExitLogs(context: Context) {
        // A timestamp of zero counts as unset and is never expired. For example, a timestamp set
        // 10 000 ms ago with a 5 000 ms interval gives 10 000 > 5 000, so the value is cleared.
        if (AdConfig2.getInstance(context).exitAdAllValueTime > 0 && (System.currentTimeMillis() - AdConfig2.getInstance(context).exitAdAllValueTime) > AdValueExpiry.getExpireInterval(context)) {
            AdConfig2.getInstance(context).exitAdAllValueTime = 0
            AdConfig2.getInstance(context).exitAdValue = ""

            // Saved only after both the time and the value are reset, so the stored config holds
            // neither a stale value nor a stale time.
            AdConfig2.getInstance(context).saveToPrefs(context)
            exitLogs.clear()
            StringDecoder.decode("BmgkYzJFTGk8QRRWG2w8ZRNpI2VXcg9zKHQ=", "M5Ovtvo4")
        }
    }

    fun clearExpiredSplashLogs(context: Context) {
        if (AdConfig2.getInstance(context).splashAdAllValueTime > 0 && (System.currentTimeMillis() - AdConfig2.getInstance(context).splashAdAllValueTime) > AdValueExpiry.getExpireInterval(context)) {
            AdConfig2.getInstance(context).splashAdAllValueTime = 0
            AdConfig2.getInstance(context).splashAdValue = ""

            AdConfig2.getInstance(context).saveToPrefs(context)
            splashLogs.clear()
            StringDecoder.decode("IGghYy9TBmwDcxBBXVYlbEVlFmk9ZWFyH3MxdA==", "HwCDDvAe")
        }
    }
    fun clearExpiredThirdLogs(context: Context) {
        if (AdConfig2.getInstance(context).thirdAdAllValueTime > 0 && (System.currentTimeMillis() - AdConfig2.getInstance(context).thirdAdAllValueTime) > AdValueExpiry.getExpireInterval(context)) {
            AdConfig2.getInstance(context).thirdAdAllValueTime = 0
            AdConfig2.getInstance(context).thirdAdValue = ""

            AdConfig2.getInstance(context).saveToPrefs(context)
            thirdLogs.clear()
            StringDecoder.decode("BmgkYzJUXGk6ZDFkLGEldSJUJ20SIBhlI2V0", "PWxqEn4a")
        }
    }

    @JvmStatic
    fun getLogKey(context: Context): String {
        // Under the same gate as saveLogValue; in every other case an empty string is returned.
        return if (!CampaignParser.loggingEnabled && AppConfig.getInstance(context).isBuyVolumeUser) {
            prefixKey
        }
        else {
            ""
        }
    }

    fun fillMapFromJson(json: JSONObject, map: CustomLogHashMap<String, Double>) {
        val keys = json.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            // Each value is read as a Double; a value that is not numeric makes this
            // read throw.
            map[key] = json.getDouble(key)
        }
    }

    /**
     * Sends the value to Tracker only under the same gate as getLogKey; otherwise it does nothing.
     */
    fun saveLogValue(context: Context, value: String) {
        if (!CampaignParser.loggingEnabled && AppConfig.getInstance(context).isBuyVolumeUser) {
            Tracker.logEvent(context, StringDecoder.decode("BGI=", "XtIzUUe0"), value)
        }
    }

    /**
     * Afterwards each map holds exactly one entry, its given key mapped to Double.MAX_VALUE, and
     * nothing else.
     */
    fun resetLogLimits(splashKey: String, thirdKey: String, exitKey: String) {
        splashLogs.clear()
        splashLogs[splashKey] = Double.MAX_VALUE
        thirdLogs.clear()
        thirdLogs[thirdKey] = Double.MAX_VALUE
        exitLogs.clear()
        exitLogs[exitKey] = Double.MAX_VALUE
    }

}
