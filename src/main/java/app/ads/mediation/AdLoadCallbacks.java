/*
 * Callback extends the empty LoadListener, so it can be passed to an adapter that takes a
 * LoadListener. onAdLoad hands over the ad as a plain Object with its AdLoadResult.
 */
package app.ads.mediation;

import android.content.Context;

import ads.AdLoadResult;
import app.ads.base.AdProvider;
import app.viewmodel.AdError2;

/** The callbacks through which an ad network adapter reports its ad. */
public interface AdLoadCallbacks {
    /** Hears a full-screen ad's load, show, click, reward and close. */
    interface Callback extends AdProvider.LoadListener {
        void onAdLoad(Context context, Object ad, AdLoadResult result);

        void onAdLoadFailed(Context context, AdError2 error);

        void onAdShow(Context context);

        void onAdClick(Context context, AdLoadResult result);

        void onRewarded(Context context);

        void onAdClose(Context context);
    }
}
