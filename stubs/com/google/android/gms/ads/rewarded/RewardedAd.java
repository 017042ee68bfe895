/* Stand-in for the Google Mobile Ads SDK (not served): only the members this app calls. No ad ever fills. */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.ResponseInfo;

/** A rewarded ad. No network answers here, so {@link #load} always ends in no fill. */
public abstract class RewardedAd {
    /**
     * Ignores its arguments and fails before it returns, unlike the SDK, which loads in the
     * background and calls back later.
     */
    public static void load(Context context, String adUnitId, Object request, RewardedAdLoadCallback callback) {
        callback.onAdFailedToLoad(LoadAdError.noFill());
    }

    public abstract ResponseInfo getResponseInfo();

    public abstract void setImmersiveMode(boolean immersive);

    public abstract FullScreenContentCallback getFullScreenContentCallback();

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void setOnPaidEventListener(OnPaidEventListener listener);

    public abstract void show(Activity activity, OnUserEarnedRewardListener listener);
}
