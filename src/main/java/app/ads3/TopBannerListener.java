package app.ads3;

import android.app.Activity;

import app.adlistener.AdListener;
import app.adreset.AdConfigReset;

public final class TopBannerListener implements AdListener {

    @Override
    public void onAdShown() {
        AdConfigReset.reset();
        TopBannerAd.adShown = true;
        AdLifecycleTracker.skipNextStart();
    }

    @Override
    public void onAdClicked(String type) {
        AdConfigReset.reset();
        TopBannerAd.adClicked = true;
    }

    @Override
    public void onAdClosed() {
        AdConfigReset.reset();
    }

    @Override
    public void onAdAction(boolean success, Activity activity) {
        AdConfigReset.reset();
        AdConfigReset.reset();
        analytics.Tracker.logTapEvent(activity, strings.StringDecoder.decode("", ""));
    }

}
