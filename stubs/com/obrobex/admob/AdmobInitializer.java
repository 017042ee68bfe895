/* Stand-in for the maker's AdMob adapter (com.obrobex.admob, not served): its start of the Mobile Ads SDK. The SDK stand-in has nothing to start, so the start is done at once. */
package com.obrobex.admob;

import android.app.Activity;

public final class AdmobInitializer {
    private AdmobInitializer() {
    }

    /** Hears that the SDK has started. */
    public interface Callback {
        void onInitialized();
    }

    public static void initialize(Activity activity, boolean skipInit, Callback callback) {
        callback.onInitialized();
    }
}
