package app.ads4;

import app.ads2.AdCloseListener;
import app.viewmodel.AdError2;
import ads.AdLoadResult;
import loader.AdLoadListener;
import app.files2.MainHandler;
import app.adreset.AdConfigReset;
import logging.AnalyticsLogger;
import strings.StringDecoder;
import text.TextFormatter;
import timer.TimeoutTimer;
import word.office.pelrevik.document.docx.reader.ui.WelcomeOpenAdsActivity;

public final class AdListener implements AdCloseListener {
    public final AppOpenAdManager host;
    public AdListener(AppOpenAdManager host) {
        this.host = host;
    }

    @Override
    public final void onAdShown(AdLoadResult result) {
        AnalyticsLogger.log(StringDecoder.decode("", ""));
        if (result.info != null) {
            StringDecoder.decode("", "");
            StringDecoder.decode("", "");
            StringDecoder.decode("", "");
            StringDecoder.decode("", "");
             AdConfigReset.reset();
        } else {
            StringDecoder.decode("", "");
            TextFormatter.format("SSA1eSllFD0g", "28es5vfi", "dSBQZEU9IA==", "Tb6t8lU2");
        }
        long currTime = System.currentTimeMillis();
        host.lastCheckTime = currTime;
        AdLoadListener listener = host.listener;
        if (listener != null) {
            WelcomeOpenAdsActivity activity = (WelcomeOpenAdsActivity) listener.target;
            TimeoutTimer timer = activity.timeoutTimer;
            if (timer != null) {
                timer.cancel();
                activity.timeoutTimer = null;
            }
            MainHandler.Holder.INSTANCE.cancelPending();
            activity.loadEndTime = System.currentTimeMillis();
            if (activity.isPaused) {
                activity.pendingShow = true;
            } else {
                activity.tryShowAd();
            }
        }
    }

    @Override
    public final void onAdFailed(AdError2 error) {
        StringDecoder.decode("", "");
        error.toString();
        AdConfigReset.reset();
        String code = error.toString();
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode("", ""));
        sb.append(code);
        AnalyticsLogger.log(sb.toString());
        AppOpenAdManager manager = host;
        AdLoadListener listener = manager.listener;
        if (listener != null) {
            ((WelcomeOpenAdsActivity) listener.target).showAdDelayed();
        }
        manager.releaseAd(manager.currentActivity);
    }

    @Override
    public final void onAdLoaded(AdLoadResult result) {
        if (result.info != null) {
            StringDecoder.decode("", "");
            StringDecoder.decode("", "");
            StringDecoder.decode("", "");
            StringDecoder.decode("", "");
             AdConfigReset.reset();
        } else {
            StringDecoder.decode("", "");
            TextFormatter.format("dSBNeRVlED0g", "cJrNAyZi", "dSBQZEU9IA==", "RM2KVktb");
        }
    }

    @Override
    public final void onAdClosed() {
        StringDecoder.decode("", "");
        AdConfigReset.reset();
        long currTime = System.currentTimeMillis();
        host.lastShowTime = currTime;
        host.releaseAd(host.currentActivity);
    }
}
