/*
 * Picks at most one banner entry for an ad-order tag and appends it to the result list.
 */
package app.appinfo

import app.ads.AdItem
import app.inads.InAdFormat
import app.util3.AppHelper

object AppInfo {
    /**
     * Adds the InMobi banner entry that a tag of the ad order names: "in-b" the default one, and
     * "in_m-b-…" or "in_m-nb-…" the entry stored under the whole tag. Other tags add nothing.
     */
    @JvmStatic
    fun addBannerAd(tag: String, list: ArrayList<AdItem>, result: ArrayList<AdItem>) {
        // The exact "in-b" tag is checked first. A tag like "in_m-nb-x" fails the "in_m-b-" prefix
        // and reaches the native-banner branch.
        val entry = when {
            tag == "in-b" -> AppHelper.findEntry(InAdFormat.BANNER, "r", list)
            tag.startsWith("in_m-b-") -> AppHelper.findEntry(InAdFormat.BANNER, tag, list)
            tag.startsWith("in_m-nb-") -> AppHelper.findEntry(InAdFormat.NATIVE_BANNER, tag, list)
            else -> null
        }
        if (entry != null) result.add(entry)
    }
}
