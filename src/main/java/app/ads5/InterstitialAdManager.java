package app.ads5;

import adbase.ConfigStore;
import helpers.AdHelper;
import ads.AdLoadResult;
import analytics.Tracker;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import app.ads2.AdViewListener;
import app.ads4.AdLoader;
import app.analytics.AnalyticsBridge;
import app.analytics.RequestSender;
import app.logs.AdConfig2;
import app.viewmodel.AdError2;
import com.google.ads.ADRequestList;
import strings.StringDecoder;
import handlers.CallbackHolder;
import app.adreset.AdConfigReset;
import logging.AnalyticsLogger;
import debug.DebugLogger;
import text.TextFormatter;
import word.office.pelrevik.document.docx.reader.billing.BillingConfigImpl;
import word.office.pelrevik.document.docx.reader.ui.LanguageChooseActivity;

public abstract class InterstitialAdManager extends ConfigStore {
    public AdLoader interstitialAd;
    public long loadTime;
    public CallbackHolder adCallback;
    public boolean loading;

    public InterstitialAdManager() {
        super(0);
    }

    public final boolean hasAd() {
        return interstitialAd != null;
    }

    public final synchronized void loadAd(Activity activity) {
        if (BillingConfigImpl.INSTANCE.isEntranceEnabled()) {
            StringDecoder.decode("", "");
            DebugLogger.log();
            return;
        }
        String tag = app.ads3.AdLoader.tag;
        StringDecoder.decode("", "");
        DebugLogger.log();
        isEnabled(activity);
        StringDecoder.decode("", "");
        DebugLogger.log();

        long elapsed = System.currentTimeMillis() - loadTime;
        long minInterval = AdConfig2.getAdRequestExpiredTime(activity);
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        DebugLogger.log();
        // Skip the request while the previous one is still within the minimum interval
        if (elapsed < minInterval) {
            StringDecoder.decode("", "");
            DebugLogger.log();
            return;
        }
        app.ads3.AdLoader manager = (app.ads3.AdLoader) this;
        adCallback = new CallbackHolder(manager, 4);
        ADRequestList requestList = new ADRequestList(new AdViewListener() {

            @Override
            public final void onViewTapped(View v, AdLoadResult result) {
                AnalyticsLogger.log(StringDecoder.decode("", "") + app.ads3.AdLoader.tag);
                if (result.info != null) {
                    StringDecoder.decode("", "");
                    StringDecoder.decode("", "");
                    StringDecoder.decode("", "");
                    StringDecoder.decode("", "");
                    result.info.describe();
                    DebugLogger.log();
                } else {
                    StringDecoder.decode("", "");
                    TextFormatter.decodeBoth("SSA1eSllFD0g", "GR1GJSZr", "SSAoZHk9IA==", "chE5TCKR");
                }
                CallbackHolder holder = adCallback;
                if (holder != null) {
                    String message = StringDecoder.decode("", "");
                    InterstitialAdManager owner = (app.ads3.AdLoader) holder.target;
                    app.ads3.AdLoader.logMessage(message);
                    owner.notifyResult(true);
                }
            }

            @Override
            public final void onAdLoaded(AdLoadResult result) {
                if (result.info != null) {
                    StringDecoder.decode("", "");
                    StringDecoder.decode("", "");
                    StringDecoder.decode("", "");
                    StringDecoder.decode("", "");
                    result.info.describe();
                    DebugLogger.log();
                } else {
                    StringDecoder.decode("", "");
                    TextFormatter.decodeBoth("dSBNeRVlED0g", "Q1mfnlnf", "SCAiZG49IA==", "2RdKN9Ob");
                }

                CallbackHolder holder = adCallback;
                if (holder != null) {
                    String message = StringDecoder.decode("", "");
                    app.ads3.AdLoader owner = (app.ads3.AdLoader) holder.target;
                    app.ads3.AdLoader.logMessage(message);
                    AdHelper helper = owner.adHelper;
                    if (helper != null) {
                        Boolean firstOpen = owner.firstOpen;
                        LanguageChooseActivity hostActivity = (LanguageChooseActivity) helper.host;
                        if (firstOpen) {
                            hostActivity.adResult = 1;
                            Tracker.logEvent(hostActivity, StringDecoder.decode("", ""));
                        } else {
                            hostActivity.adResult = 2;
                            Tracker.logEvent(hostActivity, StringDecoder.decode("", ""));
                        }
                        StringDecoder.decode("", "");
                        DebugLogger.log();
                    }
                    AdConfigReset.reset();
                }
                loadTime = 0L;
            }

            @Override
            public final void onAdFailed(AdError2 error) {
                String adTag = app.ads3.AdLoader.tag;
                StringDecoder.decode("", "");
                error.toString();
                DebugLogger.log();
                StringBuilder builder = new StringBuilder();
                TextFormatter.appendDecoded("JGRhbDZhUCAuYRlsH2RzIDdsL2MSbQ9uNT0=", "Axp2LC65", adTag, builder);
                AnalyticsLogger.log(builder.append(StringDecoder.decode("", "")).append(error.toString()).toString());
                interstitialAd = null;
                loadTime = 0L;
                CallbackHolder holder = adCallback;
                if (holder != null) {
                    String reason = error.toString();
                    String message = StringDecoder.decode("", "") + reason;
                    InterstitialAdManager owner = (app.ads3.AdLoader) holder.target;
                    app.ads3.AdLoader.logMessage(message);
                    owner.notifyResult(false);
                }
            }

        });

        requestList.addAll(getAdRequests(activity));
        AdLoader loader = new AdLoader(0);
        loader.callback = new AdLoader.Callback(loader);
        loader.autoReload = false;
        interstitialAd = loader;

        try {
            AnalyticsLogger.log(StringDecoder.decode("", "") + tag);
            interstitialAd.load(activity, requestList);
            loadTime = System.currentTimeMillis();
            StringDecoder.decode("", "");
            DebugLogger.log();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void notifyResult(boolean success) {
        if (this instanceof app.ads3.AdLoader) {
            RequestSender bridge = AnalyticsBridge.bridge;
            if (bridge != null) {
                bridge.sendSilently(StringDecoder.decode("", ""), success, () -> kotlin.Unit.INSTANCE);
            }
        }
    }

    public final boolean showAd(LanguageChooseActivity activity, ViewGroup container, int designPosition) {
        if (BillingConfigImpl.INSTANCE.isEntranceEnabled()) {
            StringDecoder.decode("", "");
            DebugLogger.log();
            return false;
        }
        if (container == null) {
            return false;
        }
        if (!hasAd()) {
            StringDecoder.decode("", "");
            DebugLogger.log();
            return false;
        }
        try {
            if (interstitialAd != null) {
                container.removeAllViews();
                container.setVisibility(View.VISIBLE);
                View createLoadedView = interstitialAd.adapter.createView(activity, designPosition);
                if (createLoadedView != null) {
                    ViewGroup viewParent = (ViewGroup) createLoadedView.getParent();
                    if (viewParent != null) {
                        viewParent.removeAllViews();
                    }
                    container.removeAllViews();
                    container.addView(createLoadedView);
                    StringDecoder.decode("", "");
                    DebugLogger.log();
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
