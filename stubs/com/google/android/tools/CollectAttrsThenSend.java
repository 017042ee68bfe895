/*
 * Stand-in for the attribution library's referrer refresh (a vendor package, not served): with a
 * referrer already stored, a new answer of the store is read, and the campaign is kept, on the
 * library's handler.
 */
package com.google.android.tools;

import android.content.Context;
import android.os.Handler;

import g1.b_2;

public class CollectAttrsThenSend extends InstallReferrerSetup {
    private final Handler handler;
    private final String campaign;

    public CollectAttrsThenSend(b_2 client, Handler handler, String campaign, Context context) {
        super(client, context);
        this.handler = handler;
        this.campaign = campaign;
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        super.onInstallReferrerSetupFinished(responseCode);
        handler.post(new ReferrerTask(context, 0));
    }
}
