package word.office.pelrevik.document.docx.reader.ui.viewer.pdf;

import strings.StringDecoder;

import app.viewmodel.AdError2;

import ads.AdLoadResult;

import app.ads2.AdLifecycleListener;

import android.app.Activity;

import app.adreset.AdConfigReset;

import logging.AnalyticsLogger;

import text.TextFormatter;

import app.listener.AdListener;

import app.base.BaseActivity;

import java.util.Objects;

public final class AdLoadCallback implements AdLifecycleListener {
    public final Activity activity;
    public final RewardCallback callback;
    public final RewardAdManager manager;

    public AdLoadCallback(RewardAdManager rewardAdManager, Activity activity, RewardCallback callback) {
        this.manager = rewardAdManager;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onAdShownEvent(AdLoadResult adLoadResult) {
        AnalyticsLogger.log(StringDecoder.decode("", ""));
        if (adLoadResult.info != null) {
            StringDecoder.decode("", "");
            StringDecoder.decode("", "");
            StringDecoder.decode("", "");
            StringDecoder.decode("", "");
            String obj = adLoadResult.info.name;
            AdConfigReset.reset();
        } else {
            StringDecoder.decode("", "");
            TextFormatter.format("dSBNeRVlED0g", "kKgj43QI", "SSAoZHk9IA==", "H3u95LCe");
        }
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        this.manager.lastShownTime = System.currentTimeMillis();
        if (!this.manager.timedOut) {
            this.manager.handler.removeCallbacksAndMessages(null);
            this.callback.onLoaded(1);
        }
    }

    @Override
    public final void onAdFailed(AdError2 adError) {
        AnalyticsLogger.log(StringDecoder.decode("", "")
                + adError.toString());
        this.manager.onTimeout(this.activity, adError);
    }

    @Override
    public final void onAdLoaded(AdLoadResult adLoadResult) {
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        if (adLoadResult.info != null) {
            StringDecoder.decode("", "");
            StringDecoder.decode("", "");
            StringDecoder.decode("", "");
            StringDecoder.decode("", "");
            String obj = adLoadResult.info.name;
            AdConfigReset.reset();
        } else {
            StringDecoder.decode("", "");
            TextFormatter.format("dSBNeRVlED0g", "dmsYEwNv", "fCAfZEg9IA==", "ZyPvhv7N");
        }
    }

    @Override
    public final void onAdExpired() {
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        this.manager.rewarded = true;
    }

    @Override
    public final void onAdClosed() {
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        RewardAdManager rewardAdManager = this.manager;
        StringDecoder.decode("", "");
        Objects.toString(rewardAdManager.adObject);
        BaseActivity baseActivity = rewardAdManager.adObject;
        if (baseActivity != null) {
            if (rewardAdManager.rewarded) {
                StringDecoder.decode("", "");
                StringDecoder.decode("", "");
                ((AdListener) rewardAdManager.adObject).onAdLoaded(false);
            } else {
                ((AdListener) baseActivity).onAdClosed();
                StringDecoder.decode("", "");
                StringDecoder.decode("", "");
            }
        }
        rewardAdManager.rewarded = false;
        rewardAdManager.loading = false;
        rewardAdManager.dismissAd(this.activity);
        rewardAdManager.adObject = null;
    }
}
