/*
 * Stand-in for the attribution library's first referrer read (a vendor package, not served): once
 * the store's referrer service answers, the referrer is stored and handed to the cache.
 */
package com.google.android.tools;

import android.content.Context;

import g1.b_2;

public class InstallReferrerSetup implements b_2.Listener {
    protected final b_2 client;
    protected final Context context;

    public InstallReferrerSetup(b_2 client, Context context) {
        this.client = client;
        this.context = context;
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        if (responseCode == b_2.OK) {
            String referrer = client.getInstallReferrer();
            AdFlags.referrer = referrer == null ? "" : referrer;
            AdFlags.prefs(context).edit().putString("fl_referrer", AdFlags.referrer).apply();
            AttributionCache.setReferrers(AdFlags.referrer, AdFlags.metaReferrer);
        }
        client.endConnection();
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
    }
}
