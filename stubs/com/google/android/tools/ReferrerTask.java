/*
 * Stand-in for the attribution library's campaign save (a vendor package, not served): kind 0 keeps
 * the current campaign, so that the next start reads it back.
 */
package com.google.android.tools;

import android.content.Context;

public class ReferrerTask implements Runnable {
    private final Context context;
    private final int kind;

    public ReferrerTask(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            AdFlags.prefs(context).edit().putString("fl_meta_campaign", AdFlags.campaign).apply();
        }
    }
}
