/*
 * A single-method failure callback that receives the context and an AdError2.
 */
package app.ads;

import android.content.Context;

import app.viewmodel.AdError2;

/** Hears a banner ad adapter's load failure. */
public interface BannerAdHolder {
    void onError(Context context, AdError2 error);
}
