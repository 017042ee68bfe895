/*
 * Turns a JSON array of strings into AdItem entries that are added to the caller's list. The start
 * of each string picks the ad kind. Five prefixes map to a class-name constant from AdsSetup, and
 * what is left of the string becomes the id for a StackTraceMapper. That object's extras Bundle
 * may also get a position key or layout values. Native entries go to NativeAdHelper.addNativeAd
 * instead. Malformed JSON is caught and printed, so items added before the bad element stay in the
 * list.
 */
package app.ads

import app.layout.LayoutConfig
import ads.AdFilter
import app.adunits.NativeUnit
import app.ads.rewarded.AdsSetup
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import org.json.JSONArray
import org.json.JSONException
import java.util.ArrayList

class AdListParser {
    companion object {
        @JvmStatic
        fun parseAdList(
            context: Context,
            list: ArrayList<AdItem>?,
            str: String,
            layout: LayoutConfig,
            filter: AdFilter?
        ) {

            try {
                val array = JSONArray(str)
                var length = array.length()
                for (i in 0..<length) {
                    val entry = array.getString(i)
                    // replace removes every copy of the prefix in the string, not only the leading
                    // one, so "ad_m-b-42" gives the id "42".
                    if (entry.startsWith("ad_m-b-")) {
                        val id = entry.replace("ad_m-b-", "")
                        // An entry that is only the prefix, such as "ad_m-b-", gives an empty id
                        // and adds nothing.
                        if (!TextUtils.isEmpty(id)) {
                            val config = StackTraceMapper(id)

                            // list must be non-null once a matching entry appears. The !! throws
                            // NullPointerException, and the JSONException catch does not stop it.
                            list!!.add(AdItem(AdsSetup.INTERSTITIAL_CLASS_NAME, entry, config))

                        }
                    } else if (entry.startsWith("ad_m-i-")) {
                        val id = entry.replace("ad_m-i-", "")
                        if (!TextUtils.isEmpty(id)) {
                            val config = StackTraceMapper(id)
                            // The filter's unit is stored under "ad_position_key" only when a
                            // filter is passed in.
                            if (filter != null) {
                                (config.extras as Bundle).putString("ad_position_key", filter.unit)
                            }
                            list!!.add(AdItem(AdsSetup.APP_OPEN_CLASS_NAME, entry, config))
                        }
                    } else if (entry.startsWith("ad_m-v-")) {
                        val id = entry.replace("ad_m-v-", "")
                        if (!TextUtils.isEmpty(id)) {
                            val config = StackTraceMapper(id)

                            list!!.add(
                                AdItem(
                                    AdsSetup.VIDEO_CLASS_NAME, entry, config
                                )
                            )

                        }
                    } else if (entry.startsWith("ad_m-o-")) {
                        val id = entry.replace("ad_m-o-", "")
                        if (!TextUtils.isEmpty(id)) {
                            val config = StackTraceMapper(id)

                            list!!.add(
                                AdItem(
                                    AdsSetup.REWARDED_CLASS_NAME, entry, config
                                )
                            )

                        }
                    } else if (entry.startsWith("ad_m-n-")) {
                        val id = entry.replace("ad_m-n-", "")
                        // Native entries skip the empty-id check and are wrapped in a NativeUnit
                        // with the second argument 1 before going to the helper.
                        val unit: NativeUnit = NativeUnit(id, 1)

                        NativeAdHelper.addNativeAd(list, unit, entry, layout)

                    } else if (entry.startsWith("ad_m-nb-")) {
                        // "ad_m-nb-" entries never match the earlier "ad_m-n-" test, because the
                        // character after n is 'b' rather than '-'.
                        val id = entry.replace("ad_m-nb-", "")
                        if (!TextUtils.isEmpty(id)) {
                            val config = StackTraceMapper(id)
                            val data = layout.layoutId
                            // A layoutId of 0 counts as unset and adds no "layout_id".
                            // "ad_choices_position" is set to 1 either way.
                            if (data != 0) {
                                (config.extras as Bundle).putInt("layout_id", data)
                            }
                            (config.extras as Bundle).putInt("ad_choices_position", 1)
                            list!!.add(
                                AdItem(
                                    AdsSetup.BANNER_CLASS_NAME, entry, config
                                )
                            )
                        }
                    }
                }
            } catch (e: JSONException) {
                // Parsing stops at the first JSON error, and no exception reaches the caller.
                e.printStackTrace()
            }
        }
    }
}
