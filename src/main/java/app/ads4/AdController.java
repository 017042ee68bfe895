package app.ads4;

import app.config.AppConfig;

import android.app.Activity;
import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;

import word.office.pelrevik.document.docx.reader.billing.BillingConfigImpl;
import word.office.pelrevik.document.docx.reader.ui.a.NativeQuickCloseAdActivity;

import app.base.BaseActivity;
import app.core.ActionAdapter;
import app.messaging.MessageBus;
import app.referrer.CampaignParser;
import app.util3.NetworkChecker;
import app.ads3.AdGate;
import app.logs.AdLogStore;
import app.ads5.BaseAdManager;
import ad.AdConfig2;
import ads.callbacks.CallbackAdapter;
import listeners.AdListener;
import adhelper.AdViewBase;
import app.adbase.AdCallback;
import app.adviews.AdViewImpl;
import device.AppInfo;
import app.ads.AdItem;
import ads.AdPlacement;
import ads.AdFactory;
import ads.AdFilter;
import ads.AdNameFilter;
import text.TextFormatter;
import app.adreset.AdConfigReset;
import strings.StringDecoder;
import app.json.JsonArrays;

public final class AdController extends BaseAdManager {

    public static final String tag = StringDecoder.decode("","");
    public static AdController instance;
    public AdCallback callback;
    public boolean blocked;

    public static synchronized AdController getInstance() {
        if (instance == null) {
            instance = new AdController();
            instance.blocked = false;
        }
        return instance;
    }

    public final void requestAd(BaseActivity activity) {
        if (BillingConfigImpl.INSTANCE.isEntranceEnabled()) {
            StringDecoder.decode("","");
            AdConfigReset.reset();
            return;
        }
        if (AdGate.canShow(activity)) {
            StringDecoder.decode("","");
            AdConfigReset.reset();
            return;
        }
        if ((LoadTask.getInstance().isBusy() || SecondaryAdController.getInstance().isBusy()) && !LoadTask.getInstance().isAdLoaded(activity) && !SecondaryAdController.getInstance().isAdLoaded(activity)) {
            StringDecoder.decode("","");
            AdConfigReset.reset();
            return;
        }
        if (blocked) {
            StringDecoder.decode("","");
            AdConfigReset.reset();
            return;
        }
        if (loading) {
            StringDecoder.decode("","");
            AdConfigReset.reset();
            return;
        }
        StringDecoder.decode("","");
        AdConfigReset.reset();
        loadAd(activity);
    }

    public final void showAd(BaseActivity activity) {
        BillingConfigImpl billingConfig = BillingConfigImpl.INSTANCE;
        if (billingConfig.isEntranceEnabled()) {
            StringDecoder.decode("","");
            AdConfigReset.reset();
            return;
        }
        AdGate adGate = AdGate.SingletonHolder.INSTANCE;
        if (!AdGate.canShow(activity)) {
            if (!isAdCached(activity) && callback != null) {
                callback.onResult(false);
                callback.onSessionUpdate(StringDecoder.decode("",""), "", false);
            }
            requestLoad(activity);
            return;
        }
        adGate.provider = new CallbackAdapter(this);
        if (!billingConfig.isEntranceEnabled()) {
            if (TextUtils.equals(AdLogStore.getLogKey(activity), StringDecoder.decode("",""))) {
                if (QuickCloseManager.INSTANCE.isAnyReady(activity)) {
                    NativeQuickCloseAdActivity.QuickCloseAdState.show(activity);
                } else if (QuickCloseManager.INSTANCE.isInterstitialReady(activity)) {
                    QuickCloseManager.INSTANCE.showInterstitial(activity);
                } else {
                    if (QuickCloseAdManager.INSTANCE.isNativeReady(activity)) {
                        NativeQuickCloseAdActivity.QuickCloseAdState.show(activity);
                    } else if (QuickCloseAdManager.INSTANCE.isInterstitialReady(activity)) {
                        QuickCloseAdManager.INSTANCE.showAd(activity);
                    } else {
                        AdListener provider = adGate.provider;
                        if (provider != null) {
                            provider.onSessionUpdate(StringDecoder.decode("",""), "", false);
                        }
                    }
                }
            } else {
                boolean isReady = LoadTask.getInstance().isAdReady(activity);
                if (isReady) {
                    LoadTask.getInstance().show(activity);
                } else if (SecondaryAdController.getInstance().isAdReady(activity)) {
                    SecondaryAdController.getInstance().show(activity);
                } else {
                    AdListener provider2 = adGate.provider;
                    if (provider2 != null) {
                        provider2.onPlaybackChanged(adGate.type, false);
                    }
                }
            }
        }
    }

    @Override
    public final boolean isBlocked(Activity activity) {
        long lastSplashTime = AdConfig2.getInstance(activity).lastShowSplashFullTime;
        long currentTimeMillis = System.currentTimeMillis();
        long adIntervalMillis = app.ads3.AdConfig2.getAdIntervalMillis(activity);
        long delta1 = currentTimeMillis - lastSplashTime;
        StringDecoder.decode("","");
        StringDecoder.decode("","");
        AdConfigReset.reset();
        long delta2 = currentTimeMillis - AdConfig2.getInstance(activity).lastShowExitFullTime;
        TextFormatter.logEvent("NXIkdjBlQ0UwaQRGD2wlQSNfcD5fYx9yAmUDdB5pCWVFLWFsOHNAUyBvB0UCaT1GMmwiVB5tDyk9","pmJd2W01",
                "Wz4keDB0a2Y9bBwgE249ZTV2L2wjaQdlPQ==","SZ05Ebfl");
        if (delta1 >= adIntervalMillis && delta2 >= adIntervalMillis) {
            return false;
        }
        // The remaining wait is taken from whichever timestamp still falls inside the interval
        String messageKey;
        String detail;
        String detailKey;
        if (delta1 < delta2) {
            if (delta2 < adIntervalMillis) {
                MessageBus.getInstance().broadcast(tag, "" + (adIntervalMillis - delta2));
                TextFormatter.logEvent("CXJcdgxlR0UwaRhGOmwkQTBfMmUDSzF5PQ==","sV2LRneQ","ZzEIPgFlXGExVAVtKj0=","uQ4EyxXi");
                return true;
            }
            MessageBus.getInstance().broadcast(tag, "" + (adIntervalMillis - delta1));
            messageKey = "EA9aoz89";
            detail = "WzFzPj1lWGExVBltHz0=";
            detailKey = "Ia1G5n6Z";
        } else if (delta1 < adIntervalMillis) {
            MessageBus.getInstance().broadcast(tag, "" + (adIntervalMillis - delta1));
            messageKey = "qbKrED5O";
            detail = "eDIGPgZlDmEbVBFtXD0=";
            detailKey = "BMF7bb6i";
        } else {
            MessageBus.getInstance().broadcast(tag, "" + (adIntervalMillis - delta2));
            messageKey = "05CTvlXM";
            detail = "WzJzPj1lWGExVBltHz0=";
            detailKey = "5Ke4cFY5";
        }
        TextFormatter.logEvent("NXIkdjBlQ0UwaQRGD2wlQSNfKWUDSw95PQ==", messageKey, detail, detailKey);
        return true;
    }

    @Override
    public final ArrayList<AdItem> getAdRequests(Activity activity) {
        JSONArray jsonArray = new JSONArray();
        // Debug settings may force the ad source order
        if (AppConfig.getInstance(activity).isDebugOrderEnabled()) {
            String debugCfgAdSourceType = AdConfig2.getInstance(activity).debugCfgAdSourceType;
            int i;
            switch (debugCfgAdSourceType.hashCode()) {
                case -2100094930:
                    if (debugCfgAdSourceType.equals(StringDecoder.decode("",""))) {
                        i = 3;
                        break;
                    }
                    i = -1;
                    break;
                case -1911674237:
                    if (debugCfgAdSourceType.equals(StringDecoder.decode("",""))) {
                        i = 0;
                        break;
                    }
                    i = -1;
                    break;
                case -833135126:
                    if (debugCfgAdSourceType.equals(StringDecoder.decode("",""))) {
                        i = 2;
                        break;
                    }
                    i = -1;
                    break;
                case 63116253:
                    if (debugCfgAdSourceType.equals(StringDecoder.decode("",""))) {
                        i = 1;
                        break;
                    }
                    i = -1;
                    break;
                default:
                    i = -1;
                    break;
            }
            switch (i) {
                case 0:
                    jsonArray.put(StringDecoder.decode("",""));
                    break;
                case 1:
                    String debugCfgAdLevelType2 = AdConfig2.getInstance(activity).debugCfgAdLevelType;
                    int levelIndex2;
                    switch (debugCfgAdLevelType2.hashCode()) {
                        case 72:
                            if (debugCfgAdLevelType2.equals(StringDecoder.decode("",""))) {
                                levelIndex2 = 0;
                                break;
                            }
                            levelIndex2 = -1;
                            break;
                        case 77:
                            if (debugCfgAdLevelType2.equals(StringDecoder.decode("",""))) {
                                levelIndex2 = 1;
                                break;
                            }
                            levelIndex2 = -1;
                            break;
                        case 82:
                            if (debugCfgAdLevelType2.equals(StringDecoder.decode("",""))) {
                                levelIndex2 = 2;
                                break;
                            }
                            levelIndex2 = -1;
                            break;
                        case 88:
                            if (debugCfgAdLevelType2.equals(StringDecoder.decode("",""))) {
                                levelIndex2 = 3;
                                break;
                            }
                            levelIndex2 = -1;
                            break;
                        case 2433880:
                            if (debugCfgAdLevelType2.equals(StringDecoder.decode("",""))) {
                                levelIndex2 = 4;
                                break;
                            }
                            levelIndex2 = -1;
                            break;
                        default:
                            levelIndex2 = -1;
                            break;
                    }
                    switch (levelIndex2) {
                        case 0:
                            jsonArray.put(StringDecoder.decode("",""));
                            break;
                        case 1:
                            jsonArray.put(StringDecoder.decode("",""));
                            break;
                        case 2:
                            jsonArray.put(StringDecoder.decode("",""));
                            break;
                        case 3:
                            jsonArray.put(StringDecoder.decode("",""));
                            break;
                        case 4:
                            break;
                        default:
                            JsonArrays.putDecoded("","", jsonArray, "","");
                            JsonArrays.putDecoded("","", jsonArray, "","");
                            break;
                    }
                    break;
                case 2:
                    String debugCfgAdLevelType = AdConfig2.getInstance(activity).debugCfgAdLevelType;
                    int levelIndex;
                    switch (debugCfgAdLevelType.hashCode()) {
                        case 72:
                            if (debugCfgAdLevelType.equals(StringDecoder.decode("",""))) {
                                levelIndex = 0;
                                break;
                            }
                            levelIndex = -1;
                            break;
                        case 77:
                            if (debugCfgAdLevelType.equals(StringDecoder.decode("",""))) {
                                levelIndex = 1;
                                break;
                            }
                            levelIndex = -1;
                            break;
                        case 82:
                            if (debugCfgAdLevelType.equals(StringDecoder.decode("",""))) {
                                levelIndex = 2;
                                break;
                            }
                            levelIndex = -1;
                            break;
                        case 88:
                            if (debugCfgAdLevelType.equals(StringDecoder.decode("",""))) {
                                levelIndex = 3;
                                break;
                            }
                            levelIndex = -1;
                            break;
                        case 2433880:
                            if (debugCfgAdLevelType.equals(StringDecoder.decode("",""))) {
                                levelIndex = 4;
                                break;
                            }
                            levelIndex = -1;
                            break;
                        default:
                            levelIndex = -1;
                            break;
                    }
                    switch (levelIndex) {
                        case 0:
                            jsonArray.put(StringDecoder.decode("",""));
                            break;
                        case 1:
                            jsonArray.put(StringDecoder.decode("",""));
                            break;
                        case 2:
                            jsonArray.put(StringDecoder.decode("",""));
                            break;
                        case 3:
                        case 4:
                            break;
                        default:
                            JsonArrays.putDecoded("","", jsonArray, "","");
                            jsonArray.put(StringDecoder.decode("",""));
                            break;
                    }
                    break;
                case 3:
                    jsonArray.put(StringDecoder.decode("",""));
                    break;
                default:
                    JsonArrays.putDecoded("","", jsonArray, "","");
                    jsonArray.put(StringDecoder.decode("",""));
                    break;
            }
        }
        boolean isEmpty = jsonArray.length() == 0;
        String orderJson = isEmpty ? "" : jsonArray.toString();
        StringDecoder.decode("","");
        AdConfigReset.reset();
        if (CampaignParser.loggingEnabled) {
            return AdFactory.createAds(activity, orderJson, new AdFilter(AdFactory.loggedFilter), null, null, new AdNameFilter(AdFactory.loggedNameFilter, 1), new AdNameFilter(AdFactory.loggedFallback, 1), new AdPlacement(AdFactory.secondaryKey, AdFactory.loggedPlacement), new ActionAdapter(AdFactory.primaryKey, AdFactory.loggedDetail));
        }
        String countryCode = AppInfo.getCountryCode(activity);
        int group;
        switch (countryCode.hashCode()) {
            case 2097:
                if (countryCode.equals(StringDecoder.decode("",""))) {
                    group = 9;
                    break;
                }
                group = -1;
                break;
            case 2128:
                if (countryCode.equals(StringDecoder.decode("",""))) {
                    group = 2;
                    break;
                }
                group = -1;
                break;
            case 2156:
                if (countryCode.equals(StringDecoder.decode("",""))) {
                    group = 10;
                    break;
                }
                group = -1;
                break;
            case 2177:
                if (countryCode.equals(StringDecoder.decode("",""))) {
                    group = 7;
                    break;
                }
                group = -1;
                break;
            case 2252:
                if (countryCode.equals(StringDecoder.decode("",""))) {
                    group = 6;
                    break;
                }
                group = -1;
                break;
            case 2331:
                if (countryCode.equals(StringDecoder.decode("",""))) {
                    group = 8;
                    break;
                }
                group = -1;
                break;
            case 2341:
                if (countryCode.equals(StringDecoder.decode("",""))) {
                    group = 1;
                    break;
                }
                group = -1;
                break;
            case 2347:
                if (countryCode.equals(StringDecoder.decode("",""))) {
                    group = 4;
                    break;
                }
                group = -1;
                break;
            case 2549:
                if (countryCode.equals(StringDecoder.decode("",""))) {
                    group = 11;
                    break;
                }
                group = -1;
                break;
            case 2686:
                if (countryCode.equals(StringDecoder.decode("",""))) {
                    group = 3;
                    break;
                }
                group = -1;
                break;
            case 2718:
                if (countryCode.equals(StringDecoder.decode("",""))) {
                    group = 5;
                    break;
                }
                group = -1;
                break;
            case 2744:
                if (countryCode.equals(StringDecoder.decode("",""))) {
                    group = 0;
                    break;
                }
                group = -1;
                break;
            default:
                group = -1;
                break;
        }
        return switch (group) {
            case 0 ->
                    AdFactory.createAds(activity, orderJson, new AdFilter(AdFactory.group0Filter), new AdNameFilter(AdFactory.group0NameA, 1), new AdNameFilter(AdFactory.group0NameB, 1), new AdNameFilter(AdFactory.group0NameC, 1), new AdNameFilter(AdFactory.group0Fallback, 1), new AdPlacement(AdFactory.secondaryKey, AdFactory.group0Placement), new ActionAdapter(AdFactory.primaryKey, AdFactory.group0Detail));
            case 1 ->
                    AdFactory.createAds(activity, orderJson, new AdFilter(AdFactory.group1Filter), new AdNameFilter(AdFactory.group1NameA, 1), new AdNameFilter(AdFactory.group1NameB, 1), new AdNameFilter(AdFactory.group1NameC, 1), new AdNameFilter(AdFactory.group1Fallback, 1), new AdPlacement(AdFactory.secondaryKey, AdFactory.group1Placement), new ActionAdapter(AdFactory.primaryKey, AdFactory.group1Detail));
            case 2 ->
                    AdFactory.createAds(activity, orderJson, new AdFilter(AdFactory.group2Filter), new AdNameFilter(AdFactory.group2NameA, 1), new AdNameFilter(AdFactory.group2NameB, 1), new AdNameFilter(AdFactory.group2NameC, 1), new AdNameFilter(AdFactory.group2Fallback, 1), new AdPlacement(AdFactory.secondaryKey, AdFactory.group2Placement), new ActionAdapter(AdFactory.primaryKey, AdFactory.group2Detail));
            case 3 ->
                    AdFactory.createAds(activity, orderJson, new AdFilter(AdFactory.group3Filter), new AdNameFilter(AdFactory.group3NameA, 1), new AdNameFilter(AdFactory.group3NameB, 1), new AdNameFilter(AdFactory.group3NameC, 1), new AdNameFilter(AdFactory.group3Fallback, 1), new AdPlacement(AdFactory.secondaryKey, AdFactory.group3Placement), new ActionAdapter(AdFactory.primaryKey, AdFactory.group3Detail));
            case 4 ->
                    AdFactory.createAds(activity, orderJson, new AdFilter(AdFactory.group4Filter), new AdNameFilter(AdFactory.group4NameA, 1), new AdNameFilter(AdFactory.group4NameB, 1), new AdNameFilter(AdFactory.group4NameC, 1), new AdNameFilter(AdFactory.group4Fallback, 1), new AdPlacement(AdFactory.secondaryKey, AdFactory.group4Placement), new ActionAdapter(AdFactory.primaryKey, AdFactory.group4Detail));
            case 5 ->
                    AdFactory.createAds(activity, orderJson, new AdFilter(AdFactory.group5Filter), new AdNameFilter(AdFactory.group5NameA, 1), new AdNameFilter(AdFactory.group5NameB, 1), new AdNameFilter(AdFactory.group5NameC, 1), new AdNameFilter(AdFactory.group5Fallback, 1), new AdPlacement(AdFactory.secondaryKey, AdFactory.group5Placement), new ActionAdapter(AdFactory.primaryKey, AdFactory.group5Detail));
            case 6, 7 ->
                    AdFactory.createAds(activity, orderJson, new AdFilter(AdFactory.group6Filter), new AdNameFilter(AdFactory.group6NameA, 1), new AdNameFilter(AdFactory.group6NameB, 1), new AdNameFilter(AdFactory.group6NameC, 1), new AdNameFilter(AdFactory.group6Fallback, 1), new AdPlacement(AdFactory.secondaryKey, AdFactory.group6Placement), new ActionAdapter(AdFactory.primaryKey, AdFactory.group6Detail));
            case 8, 9, 10, 11 ->
                    AdFactory.createAds(activity, orderJson, new AdFilter(AdFactory.group8Filter), new AdNameFilter(AdFactory.group8NameA, 1), new AdNameFilter(AdFactory.group8NameB, 1), new AdNameFilter(AdFactory.group8NameC, 1), new AdNameFilter(AdFactory.group8Fallback, 1), new AdPlacement(AdFactory.secondaryKey, AdFactory.group8Placement), new ActionAdapter(AdFactory.primaryKey, AdFactory.group8Detail));
            default ->
                    AdFactory.createAds(activity, orderJson, new AdFilter(AdFactory.groupDefaultFilter), new AdNameFilter(AdFactory.groupDefaultNameA, 1), new AdNameFilter(AdFactory.groupDefaultNameB, 1), new AdNameFilter(AdFactory.groupDefaultNameC, 1), new AdNameFilter(AdFactory.groupDefaultFallback, 1), new AdPlacement(AdFactory.secondaryKey, AdFactory.groupDefaultPlacement), new ActionAdapter(AdFactory.primaryKey, AdFactory.groupDefaultDetail));
        };
    }

    @Override
    public final String getTag() {
        return tag;
    }

    @Override
    public final boolean isAllowed(Activity activity) {
        return NetworkChecker.isAvailable(activity);
    }

    @Override
    public final boolean isEnabled(Activity activity) {
        return app.logs.AdConfig2.isExitPreviewFullEnabled(activity);
    }

    @Override
    public final AdViewBase createAdView(Activity activity) {
        return new AdViewImpl(this, activity);
    }
}
