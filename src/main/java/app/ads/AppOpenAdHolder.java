/*
 * A single-method failure callback that receives the context and an AdError2.
 */
package app.ads;

import android.content.Context;

import app.viewmodel.AdError2;

/** Hears an app-open ad adapter's load failure. */
public interface AppOpenAdHolder {
    void onError(Context context, AdError2 error);
}
