/*
 * Turns JSON arrays of string tags into ordered lists of ad items and classifies install referrers
 * into numeric source codes. Each resolve method walks the tags in order and hands every tag to
 * helper methods, which copy matching items from the current list into a temporary list; the
 * current list is then replaced, so the tag order sets the final order. parseUrlEntries instead
 * appends newly built items for prefixed tags. The companion also holds public mutable flags and
 * ids, and the class supplies a single-thread executor.
 */
package app.referrer

import app.appinfo.AppInfo
import app.ads.AdItem
import app.ads.StackTraceMapper
import app.support2.AppUtils
import kotlin.jvm.internal.Intrinsics
import app.util4.AdConfigReset
import app.util3.AppHelper
import app.database.DocxFileDatabase
import app.partner.AppAdUnit
import app.pgads.PgAdFormat
import app.inads.InAdFormat
import app.sads.SAdFormat
import app.layout.LayoutConfig
import android.os.Bundle
import com.google.android.play.core.assetpacks.a1_2
import app.scan.ScanRunnable
import app.fonts.FontManager
import org.json.JSONArray
import org.json.JSONException
import java.util.ArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class CampaignParser : ScanRunnable, FontManager {

    companion object {

        /**
         * Public static mutable fields through JvmField, readable and writable from any caller; no
         * lock guards them here.
         */
        @JvmField var initialized = false
        @JvmField var appId: String? = null
        @JvmField var userId: String? = null
        @JvmField var debugMode = false
        @JvmField var loggingEnabled = false
        @JvmField var trackingEnabled = false
        @JvmField var adsEnabled = false
        @JvmField var consentGranted = false
        @JvmField var restricted = false

        /**
         * Rebuilds list in the order given by the tags: for each tag the helpers add matching
         * items to temp, and list is then replaced by temp, so items no tag selected are dropped.
         */
        @JvmStatic
        fun resolveSessionTags(raw: String?, list: ArrayList<AdItem>) {
            // A null or empty input returns early and leaves list unchanged.
            if (raw == null || raw == "") return
            try {
                val jsonArray = JSONArray(raw)
                val temp = ArrayList<AdItem>()
                var entry: AdItem?
                for (i in 0 until jsonArray.length()) {
                    val tag = jsonArray.getString(i)
                    AppUtils.addBannerAd(tag, list, temp)
                    AdConfigReset.addBannerAd(tag, list, temp)
                    DocxFileDatabase.collectPageFiles(tag, list, temp)
                    AppInfo.addBannerAd(tag, list, temp)
                    // Tag "s" adds the SAdFormat.BANNER entry looked up with key "n", if there is
                    // one.
                    if (tag == "s") {
                        entry = AppHelper.findEntry(SAdFormat.BANNER, "n", list)
                        if (entry != null) temp.add(entry)
                    }
                }
                // The clear happens only after the whole loop succeeds; an exception earlier is
                // caught and printed, temp is discarded, and list stays as it was.
                list.clear()
                list.addAll(temp)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun resolveIdTags(raw: String?, list: ArrayList<AdItem>) {
            if (raw == null || raw == "") return
            try {
                val jsonArray = JSONArray(raw)
                val temp = ArrayList<AdItem>()
                var entry: AdItem?
                for (i in 0 until jsonArray.length()) {
                    val tag = jsonArray.getString(i)
                    AppUtils.addInterstitialAd(tag, list, temp)
                    AppUtils.addSplashAd(tag, list, temp)
                    AdConfigReset.addInterstitialAd(tag, list, temp)
                    AdConfigReset.addSplashAd(tag, list, temp)
                    entry = when {
                        // The exact tag "pg-i" looks up with key "r", while a tag such as
                        // "pg-i-42" passes the whole tag as the key.
                        tag == "pg-i" -> AppHelper.findEntry(PgAdFormat.INTERSTITIAL, "r", list)
                        tag.startsWith("pg-i-") -> AppHelper.findEntry(PgAdFormat.INTERSTITIAL, tag, list)
                        else -> null
                    }
                    if (entry != null) temp.add(entry)
                    DocxFileDatabase.collectOutlinePages(tag, list, temp)
                    entry = when {
                        tag == "in-i" -> AppHelper.findEntry(InAdFormat.INTERSTITIAL, "r", list)
                        // The prefixed form uses "in_m-i-", not "in-i-", so "in-i-42" matches
                        // neither case and adds nothing here.
                        tag.startsWith("in_m-i-") -> AppHelper.findEntry(InAdFormat.INTERSTITIAL, tag, list)
                        else -> null
                    }
                    if (entry != null) temp.add(entry)
                }
                list.clear()
                list.addAll(temp)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun resolveNotificationTags(raw: String?, list: ArrayList<AdItem>) {
            if (raw == null || raw == "") return
            try {
                val jsonArray = JSONArray(raw)
                val temp = ArrayList<AdItem>()
                var entry: AdItem?
                for (i in 0 until jsonArray.length()) {
                    val tag = jsonArray.getString(i)
                    AppUtils.addNativeAd(tag, list, temp)
                    AdConfigReset.addNativeAd(tag, list, temp)
                    entry = when {
                        tag == "pg-n" -> AppHelper.findEntry(PgAdFormat.NATIVE, "r", list)
                        tag.startsWith("pg-n-") -> AppHelper.findEntry(PgAdFormat.NATIVE, tag, list)
                        else -> null
                    }
                    if (entry != null) temp.add(entry)
                    entry = when {
                        tag == "in-n" -> AppHelper.findEntry(InAdFormat.NATIVE, "r", list)
                        tag.startsWith("in_m-n-") -> AppHelper.findEntry(InAdFormat.NATIVE, tag, list)
                        else -> null
                    }
                    if (entry != null) temp.add(entry)
                    // Tag "s" adds the SAdFormat.NATIVE entry with key "n", if there is one.
                    if (tag == "s") {
                        entry = AppHelper.findEntry(SAdFormat.NATIVE, "n", list)
                        if (entry != null) temp.add(entry)
                    }
                }
                list.clear()
                list.addAll(temp)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun resolveBannerTags(raw: String?, list: ArrayList<AdItem>) {
            if (raw == null || raw == "") return
            try {
                val jsonArray = JSONArray(raw)
                val temp = ArrayList<AdItem>()
                for (i in 0 until jsonArray.length()) {
                    val tag = jsonArray.getString(i)
                    AppUtils.addSplashAd(tag, list, temp)
                    AdConfigReset.addSplashAd(tag, list, temp)
                    DocxFileDatabase.collectOutlinePages(tag, list, temp)
                }
                list.clear()
                list.addAll(temp)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun resolveVideoTags(raw: String?, list: ArrayList<AdItem>) {
            if (raw == null || raw == "") return
            try {
                val jsonArray = JSONArray(raw)
                val temp = ArrayList<AdItem>()
                var entry: AdItem?
                for (i in 0 until jsonArray.length()) {
                    val tag = jsonArray.getString(i)
                    AppUtils.addVideoAd(tag, list, temp)
                    AdConfigReset.addVideoAd(tag, list, temp)
                    entry = when {
                        tag == "pg-v" -> AppHelper.findEntry(PgAdFormat.VIDEO, "r", list)
                        tag.startsWith("pg-v-") -> AppHelper.findEntry(PgAdFormat.VIDEO, tag, list)
                        else -> null
                    }
                    if (entry != null) temp.add(entry)
                    entry = when {
                        tag == "in-v" -> AppHelper.findEntry(InAdFormat.VIDEO, "r", list)
                        tag.startsWith("in_m-v-") -> AppHelper.findEntry(InAdFormat.VIDEO, tag, list)
                        else -> null
                    }
                    if (entry != null) temp.add(entry)
                }
                list.clear()
                list.addAll(temp)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun parseUrlEntries(list: ArrayList<AdItem>, raw: String, appId: String?, config: LayoutConfig?) {
            try {
                val jsonArray = JSONArray(raw)
                for (i in 0 until jsonArray.length()) {
                    val tag = jsonArray.getString(i)
                    when {
                        tag.startsWith("pg-b-") -> {
                            // replace removes every occurrence, not only the prefix, so
                            // "pg-b-pg-b-9" gives key "9".
                            val key = tag.replace("pg-b-", "")
                            // A tag that is only the prefix, such as "pg-b-", gives an empty key
                            // and is skipped.
                            if (key.isEmpty()) continue
                            val mapper = StackTraceMapper(key)
                            (mapper.extras as Bundle).putString("app_id", appId)
                            list.add(AdItem(PgAdFormat.BANNER, tag, mapper))
                        }
                        tag.startsWith("pg-i-") -> {
                            val key = tag.replace("pg-i-", "")
                            if (key.isEmpty()) continue
                            val mapper = StackTraceMapper(key)
                            (mapper.extras as Bundle).putString("app_id", appId)
                            list.add(AdItem(PgAdFormat.INTERSTITIAL, tag, mapper))
                        }
                        tag.startsWith("pg-v-") -> {
                            val key = tag.replace("pg-v-", "")
                            if (key.isEmpty()) continue
                            val mapper = StackTraceMapper(key)
                            (mapper.extras as Bundle).putString("app_id", appId)
                            list.add(AdItem(PgAdFormat.VIDEO, tag, mapper))
                        }
                        tag.startsWith("pg-o-") -> {
                            val key = tag.replace("pg-o-", "")
                            if (key.isEmpty()) continue
                            val mapper = StackTraceMapper(key)
                            (mapper.extras as Bundle).putString("app_id", appId)
                            list.add(AdItem(PgAdFormat.OPEN, tag, mapper))
                        }
                        tag.startsWith("pg-n-") -> {
                            // This branch has no empty-key check and needs a non-null config; a
                            // null config throws, and only JSONException is caught, so that error
                            // reaches the caller.
                            AdConfigReset.addNativeEntry(list, AppAdUnit(appId, tag.replace("pg-n-", "")), config!!, tag)
                        }
                        // "pg-nb-x" does not start with "pg-n-", because the character after "n"
                        // is "b", so it reaches this branch.
                        tag.startsWith("pg-nb-") -> {
                            val key = tag.replace("pg-nb-", "")
                            if (key.isEmpty()) continue
                            val mapper = StackTraceMapper(key)
                            (mapper.extras as Bundle).putString("app_id", appId)
                            val layoutId = config!!.layoutId
                            // layout_id is put only for a non-zero layoutId; config must be
                            // non-null here too.
                            if (layoutId != 0) (mapper.extras as Bundle).putInt("layout_id", layoutId)
                            list.add(AdItem(PgAdFormat.NATIVE_BANNER, tag, mapper))
                        }
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        // Maps a referrer string to a numeric install source code
        @JvmStatic
        fun classifySource(referrer: String): Int = when {
            referrer.startsWith("gclid")    -> 1
            referrer.startsWith("applovin") -> 4
            referrer.startsWith("moloco")   -> 6
            // The prefix checks come first, so a referrer that starts with "gclid" and also
            // contains apps.facebook.com gives 1, not 3.
            isFacebookUrl(referrer)         -> 3
            else -> {
                // Substring match, so "utm_source=x&utm_medium=organic" gives 0; the not-set value
                // is matched only in its percent-encoded form, and anything else gives 99.
                if (referrer.contains("utm_medium=organic") || referrer.contains("utm_medium=(not%20set)")) 0
                else 99
            }
        }

        /**
         * Null or empty is false. Otherwise it is true for either app domain substring, or when
         * both "data" and "nonce" appear anywhere, even far apart.
         */
        @JvmStatic
        fun isFacebookUrl(referrer: String?): Boolean =
            referrer != null && referrer.isNotEmpty() && (
                referrer.contains("apps.facebook.com")
                || referrer.contains("apps.instagram.com")
                || (referrer.contains("data") && referrer.contains("nonce"))
            )
    }

    /**
     * Each call creates a new single-thread executor using the thread factory a1_2, and the caller
     * owns it and must shut it down.
     */
    override fun createExecutor(): ExecutorService {
        val e = Executors.newSingleThreadExecutor(a1_2())
        Intrinsics.checkNotNull(e); return e
    }
}
