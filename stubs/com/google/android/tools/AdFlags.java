/*
 * Stand-in for the attribution library's state (a vendor package, not served): the install referrer
 * and campaign that it keeps in its preferences, and the handler that its work posts to.
 */
package com.google.android.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class AdFlags {
    /** The business-unit flag of the stored referrer, -1 while none is stored. */
    public static int buFlag = -1;
    public static String referrer = "";
    public static String metaReferrer = "";
    public static String campaign = "";

    public static final Lazy<Handler> attrsHandlerLazy = LazyKt.lazy(() -> new Handler(Looper.getMainLooper()));

    private AdFlags() {
    }

    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("fl_attribution", Context.MODE_PRIVATE);
    }

    /** Reads the stored campaign. */
    public static void loadState(Context context) {
        String stored = prefs(context).getString("fl_campaign", "");
        campaign = stored == null ? "" : stored;
    }

    /** Which of the state is known: 1 the flag, 2 the referrer, 4 the meta referrer, 8 the campaign. */
    public static int flagBits() {
        return (buFlag != -1 ? 1 : 0) | (!referrer.isEmpty() ? 2 : 0) | (!metaReferrer.isEmpty() ? 4 : 0)
                | (!campaign.isEmpty() ? 8 : 0);
    }
}
