package app.rate;

import android.app.Activity;
import android.content.DialogInterface;

import app.ads3.AdLifecycleTracker;

public final class RateShowListener implements DialogInterface.OnShowListener {
    public final Activity activity;

    public RateShowListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        // Mark the feedback dialog as visible and pause ads.
        RateManager.feedbackShown = true;
        AdLifecycleTracker.pauseAds();

        RateConfig.getInstance(activity).rateShowTime = System.currentTimeMillis();
        RateConfig.getInstance(activity).isShowedAsk = true;
        RateConfig.getInstance(activity).save(activity);
    }
}
