/* Stand-in for the maker's AdMob adapter (com.obrobex.admob, not served): its report of an ad's paid event (revenue) to the maker's analytics, which no server hears here; it goes to the log. */
package com.obrobex.admob;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdValue;

public final class PaidEventReporter {
    private PaidEventReporter() {
    }

    public static void report(Context context, AdValue value, String placementId, String adapterName, String tag, String commonConfig) {
        Log.i("PaidEvent", tag + " " + placementId + " " + adapterName + " " + value);
    }
}
