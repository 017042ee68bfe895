/*
 * Stand-in for the Pangle ad SDK's entry (Pangle is not served and ads are not rebuilt): starting
 * it fails at once, so the app's failure branch runs and no ad loads.
 */
package com.bytedance.sdk.openadsdk.api.init;

import android.content.Context;

public final class PAGSdk {
    private PAGSdk() {
    }

    /** Hears how the start ended. */
    public interface PAGInitCallback {
        void success();

        void fail(int code, String message);
    }

    public static void init(Context context, PAGConfig config, PAGInitCallback callback) {
        if (callback != null) callback.fail(-1, "the ad SDK is not available");
    }
}
