/*
 * Stand-in for the attribution library's cache (a vendor package, not served): the referrers that
 * the install came with, and who hears of them.
 */
package com.google.android.tools;

import android.content.Context;
import android.text.TextUtils;

public final class AttributionCache {
    /** Hears the referrers once they are known. */
    public interface Listener {
        void onReferrers(String referrer, String metaReferrer);
    }

    public static Listener listener;
    private static String referrer = "";
    private static String metaReferrer = "";

    private AttributionCache() {
    }

    public static void setReferrers(String installReferrer, String meta) {
        referrer = installReferrer == null ? "" : installReferrer;
        metaReferrer = meta == null ? "" : meta;
        if (listener != null && isEnabled()) listener.onReferrers(referrer, metaReferrer);
    }

    /** A referrer is known. */
    public static boolean isEnabled() {
        return !referrer.isEmpty() || !metaReferrer.isEmpty();
    }

    /** The referrer's utm_source, or "" while none is known. */
    public static String readSource(Context context) {
        return param(referrer, "utm_source");
    }

    /** The value that the app's side gave, or "" where it gave none. */
    public static String resolveParam(Context context, String value) {
        return TextUtils.isEmpty(value) ? "" : value;
    }

    /** The meta referrer where one is known, else the install referrer. */
    public static String getAttribution() {
        return metaReferrer.isEmpty() ? referrer : metaReferrer;
    }

    private static String param(String query, String name) {
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) return pair.substring(eq + 1);
        }
        return "";
    }
}
