/* Stand-in for the maker's AdMob adapter (com.obrobex.admob, not served): the adapter names that an ad entry's flavor holds. */
package com.obrobex.admob;

public final class BaseFont {
    public static final String bannerAdId = "admob_banner";
    public static final String nativeBannerAdId = "admob_native_banner";
    public static final String interstitialAdId = "admob_interstitial";
    public static final String nativeAdId = "admob_native";
    public static final String splashAdId = "admob_open";
    public static final String videoAdId = "admob_video";

    private BaseFont() {
    }
}
