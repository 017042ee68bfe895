/*
 * Builds one native ad request from a unit and a layout and appends it to the caller's list under
 * the given tag.
 */
package app.ads

import android.os.Bundle
import app.adunits.NativeUnit
import app.ads.rewarded.AdsSetup
import app.layout.LayoutConfig

object NativeAdHelper {
    /**
     * Adds the native entry of a unit under its tag: the layout it is drawn in (none for 0), the
     * cover width when one is set, and the corner of its ad-choices mark.
     */
    @JvmStatic
    fun addNativeAd(list: ArrayList<AdItem>?, unit: NativeUnit, tag: String, layout: LayoutConfig) {
        val config = StackTraceMapper(unit.adUnitId)
        val extras = config.extras as Bundle
        if (layout.layoutId != 0) extras.putInt("layout_id", layout.layoutId)
        val cover = layout.coverSize
        // With no cover, or a width of 0 or less, cover_width is left out; a width of 120 is
        // written as 120.
        if (cover != null && cover.width > 0.0f) extras.putFloat("cover_width", cover.width)
        extras.putInt("ad_choices_position", unit.adChoicesPosition)
        // A null list throws NullPointerException here, after the config is filled but before
        // anything is added.
        list!!.add(AdItem(AdsSetup.NATIVE_CLASS_NAME, tag, config))
    }
}
