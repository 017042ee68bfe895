/*
 * Turns a JSON array of tagged ad unit strings into AdItem entries appended to the caller's list.
 * A string is kept only if it contains the publisher prefix with "pub" removed. Its leading tag
 * then picks the ad kind. The admob- tags use the rest of the string as the name directly, while
 * the am1- tags pass it through l0_2.q first. Native entries go to AdConfigReset.addRewardConfig,
 * and every other kind becomes a StackTraceMapper whose extras Bundle carries layout or position
 * settings.
 */
package com.obrobex.admob

import adconfig.AdFilter
import adconfig.AdNameFilter2
import adlayout.AdLayout
import app.ads.AdItem
import app.ads.StackTraceMapper
import android.os.Bundle
import android.text.TextUtils
import app.util4.AdConfigReset
import com.google.android.play.core.assetpacks.l0_2
import org.json.JSONArray
import org.json.JSONException

/**
 * 广告配置解析器
 */
object AdConfigParser {

    /**
     * Returns nothing and changes adList in place, appending items in array order after whatever
     * the list already holds.
     */
    @JvmStatic
    fun parseAdUnits(
        adList: ArrayList<AdItem>,
        ids: String,
        layout: AdLayout,
        pubPrefix: String,
        filter: AdFilter?
    ) {
        // A JSONException ends the whole loop, whether it comes from a malformed ids string or
        // from an element getString cannot return; items added before it stay in adList.
        try {
            val array = JSONArray(ids)
            for (i in 0 until array.length()) {
                val id = array.getString(i)
                // Example: pubPrefix "pub-42" becomes "-42", so "admob-b-x-42" is kept and
                // "admob-b-x-7" is dropped.
                if (!id.contains(pubPrefix.replace("pub", ""))) continue
                
                // Ids matching none of the twelve tags are skipped silently. "admob-nb-" does not
                // start with "admob-n-" because a 'b' follows the n, so branch order does not
                // choose between them; the am1- pair works the same way.
                when {
                    // Native entries skip the empty-name check the other branches make, and pass
                    // the stripped name with the fixed value 1, plus the full id and layout.
                    id.startsWith("admob-n-") -> AdConfigReset.addRewardConfig(adList, AdNameFilter2(id.replace("admob-n-", ""), 1), id, layout)
                    id.startsWith("admob-nb-") -> {
                        val name = id.replace("admob-nb-", "")
                        // An id that is only the tag, such as "admob-nb-", leaves an empty name
                        // and adds nothing.
                        if (!TextUtils.isEmpty(name)) {
                            val adNameFilter = StackTraceMapper(name)
                            val l = layout
                            // A layoutId of 0 adds no layout_id key, but ad_choices_position is
                            // put as 1 either way.
                            if (l.layoutId != 0) {
                                (adNameFilter.extras as Bundle).putInt("layout_id", l.layoutId)
                            }
                            (adNameFilter.extras as Bundle).putInt("ad_choices_position", 1)
                            // The AdItem stores the full tagged id, not the stripped name.
                            adList.add(AdItem(BaseFont.NATIVE_BANNER, id, adNameFilter))
                        }
                    }
                    id.startsWith("admob-b-") -> {
                        val name = id.replace("admob-b-", "")
                        if (!TextUtils.isEmpty(name)) {
                            val adNameFilter = StackTraceMapper(name)
                            adList.add(AdItem(BaseFont.BANNER, id, adNameFilter))
                        }
                    }
                    id.startsWith("admob-i-") -> {
                        val name = id.replace("admob-i-", "")
                        if (!TextUtils.isEmpty(name)) {
                            val adNameFilter = StackTraceMapper(name)
                            // With a null filter the interstitial gets no ad_position_key.
                            if (null != filter) {
                                (adNameFilter.extras as Bundle).putString("ad_position_key", filter.positionKey)
                            }
                            adList.add(AdItem(BaseFont.INTERSTITIAL, id, adNameFilter))
                        }
                    }
                    id.startsWith("admob-v-") -> {
                        val name = id.replace("admob-v-", "")
                        if (!TextUtils.isEmpty(name)) {
                            val adNameFilter = StackTraceMapper(name)
                            adList.add(AdItem(BaseFont.VIDEO, id, adNameFilter))
                        }
                    }
                    id.startsWith("admob-o-") -> {
                        val name = id.replace("admob-o-", "")
                        if (!TextUtils.isEmpty(name)) {
                            val adNameFilter = StackTraceMapper(name)
                            adList.add(AdItem(BaseFont.OPEN, id, adNameFilter))
                        }
                    }
                    // Same as the admob-n- branch, except the remainder goes through l0_2.q first.
                    id.startsWith("am1-n-") -> AdConfigReset.addRewardConfig(adList, AdNameFilter2(l0_2.q(id.replace("am1-n-", "")), 1), id, layout)
                    id.startsWith("am1-nb-") -> {
                        val name = l0_2.q(id.replace("am1-nb-", ""))
                        // Emptiness is tested on the l0_2.q result, not on the raw remainder.
                        if (!TextUtils.isEmpty(name)) {
                            val adNameFilter = StackTraceMapper(name)
                            val l = layout
                            if (l.layoutId != 0) {
                                (adNameFilter.extras as Bundle).putInt("layout_id", l.layoutId)
                            }
                            (adNameFilter.extras as Bundle).putInt("ad_choices_position", 1)
                            adList.add(AdItem(BaseFont.NATIVE_BANNER, id, adNameFilter))
                        }
                    }
                    id.startsWith("am1-b-") -> {
                        val name = l0_2.q(id.replace("am1-b-", ""))
                        if (!TextUtils.isEmpty(name)) {
                            val adNameFilter = StackTraceMapper(name)
                            adList.add(AdItem(BaseFont.BANNER, id, adNameFilter))
                        }
                    }
                    id.startsWith("am1-i-") -> {
                        val name = l0_2.q(id.replace("am1-i-", ""))
                        if (!TextUtils.isEmpty(name)) {
                            val adNameFilter = StackTraceMapper(name)
                            if (null != filter) {
                                (adNameFilter.extras as Bundle).putString("ad_position_key", filter.positionKey)
                            }
                            adList.add(AdItem(BaseFont.INTERSTITIAL, id, adNameFilter))
                        }
                    }
                    id.startsWith("am1-v-") -> {
                        val name = l0_2.q(id.replace("am1-v-", ""))
                        if (!TextUtils.isEmpty(name)) {
                            val adNameFilter = StackTraceMapper(name)
                            adList.add(AdItem(BaseFont.VIDEO, id, adNameFilter))
                        }
                    }
                    id.startsWith("am1-o-") -> {
                        val name = l0_2.q(id.replace("am1-o-", ""))
                        if (!TextUtils.isEmpty(name)) {
                            val adNameFilter = StackTraceMapper(name)
                            adList.add(AdItem(BaseFont.OPEN, id, adNameFilter))
                        }
                    }
                }
            }
        } catch (e: JSONException) {
            // The error is only printed, so the caller cannot tell that parsing stopped early.
            e.printStackTrace()
        }
    }
}
