/*
 * Stand-in for the ad mediation library's request list (the maker's ad library, which no registry
 * serves): the ad entries to try in order and the listener that hears how the load ended.
 */
package com.google.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import app.ads.AdItem;
import app.ads2.AdEventListener;
import app.viewmodel.AdError2;

public final class ADRequestList extends ArrayList<AdItem> {
    public final AdEventListener listener;

    public ADRequestList(AdEventListener listener) {
        this.listener = listener;
    }

    /**
     * Ends a load the way every load ends here: no network has an ad, so the listener hears the
     * no-fill error on the main thread, after the load call has returned.
     */
    public void failNoFill() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdFailed(new AdError2("No fill.", 3)));
    }
}
