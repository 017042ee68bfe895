package app.ads3;

import ads.AdFactory;
import ads.AdFilter;
import app.ads.AdItem;
import app.ads.StackTraceMapper;
import app.adlistener.AdListener;
import ads.AdNameFilter;
import ads.AdPlacement;
import app.adreset.AdConfigReset;
import app.config.AppConfig;
import ad.AdConfig2;
import events.FileEvent;
import app.json.JsonArrays;
import strings.StringDecoder;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.ContextThemeWrapper;

import app.ads5.BannerAdManager;

import com.google.android.tools.h_2;

import java.util.ArrayList;

import org.json.JSONArray;

import word.office.pelrevik.document.docx.reader.MainActivity;
import word.office.pelrevik.document.docx.reader.view.anim.BannerLoadingAnimation;
import word.office.pelrevik.document.docx.reader.billing.BillingConfigImpl;
import word.office.pelrevik.document.docx.reader.billing.SubscriptionPrefs;
import word.office.pelrevik.document.docx.reader.util.extension.ScreenHelper;

public final class MainBannerAd extends BannerAdManager {

    public static MainBannerAd instance;

    public static final String bannerTag = StringDecoder.decode("", "");
    public static boolean adClicked = false;
    public static boolean adShown = false;
    public static boolean adReady = false;
    public BannerLoadingAnimation loadingAnimation2;

    public static ContextThemeWrapper createThemedContext(MainActivity activity) {
        Configuration config = activity.getResources().getConfiguration();
        Context localizedContext = activity.getApplicationContext().createConfigurationContext(config);
        return new ContextThemeWrapper(localizedContext, 2132017170);
    }

    public static synchronized MainBannerAd getInstance() {
        if (instance == null) {
            instance = new MainBannerAd();
        }
        return instance;
    }

    @Override
    public String getTag() {
        return bannerTag;
    }

    @Override
    public AdListener createAdHelper() {
        return new MainBannerListener();
    }

    @Override
    public boolean isEnabled(Activity activity) {
        return true;
    }

    @Override
    public boolean isAllowed(Activity activity) {
        boolean showBanner = false;

        if (BillingConfigImpl.INSTANCE.isEntranceEnabled()) {
            AdConfigReset.reset();
        } else {
            AppConfig cfg = AppConfig.getInstance(activity);
            if (cfg.openDebug) {
                SubscriptionPrefs.getInstance();
                if (SubscriptionPrefs.isFirstRunDone()) {
                    showBanner = AppConfig.getInstance(activity).homeBannerBSwitch;
                } else {
                    showBanner = AppConfig.getInstance(activity).homeBannerOSwitch;
                }
            } else {
                int flag = h_2.b();
                AdConfigReset.reset();
                if (flag <= 0) {
                    showBanner = app.logs.AdConfig2.getBooleanConfig(activity, "is_open_home_banner_ad_origin_132", "1");
                } else {
                    showBanner = app.logs.AdConfig2.getBooleanConfig(activity, "is_open_home_banner_ad_buy_132", "1");
                }
            }
        }

        return showBanner;
    }

    @Override
    public ArrayList getAdRequests(Activity activity) {
        int backgroundRes = ScreenHelper.isTablet(activity)
                ? 2131623988
                : 2131623987;
        JSONArray orderJson = new JSONArray();
        // Optional debug override of the ad source order
        AppConfig cfg = AppConfig.getInstance(activity);
        if (cfg.isDebugOrderEnabled()) {
            String sourceType = AdConfig2.getInstance(activity).debugCfgAdSourceType;
            if (sourceType.equals(StringDecoder.decode("", ""))) {
                orderJson.put(StringDecoder.decode("", ""));
            } else if (sourceType.equals(StringDecoder.decode("", ""))) {
                String levelType = AdConfig2.getInstance(activity).debugCfgAdLevelType;
                if (levelType.equals(StringDecoder.decode("", ""))) {
                    orderJson.put(StringDecoder.decode("", ""));
                } else if (levelType.equals(StringDecoder.decode("", ""))) {
                    orderJson.put(StringDecoder.decode("", ""));
                } else if (levelType.equals(StringDecoder.decode("", ""))) {
                    orderJson.put(StringDecoder.decode("", ""));
                } else if (levelType.equals(StringDecoder.decode("", ""))) {
                    orderJson.put(StringDecoder.decode("", ""));
                } else if (!levelType.equals(StringDecoder.decode("", ""))) {
                    JsonArrays.putDecoded("OC1bLWg=", "iuBvQ6rL", orderJson, "OC1bLW0=", "bTlbEQPI");
                    JsonArrays.putDecoded("OC1bLXI=", "CuwEtGiJ", orderJson, "BC0jLXg=", "LGmwsYSV");
                }
            } else if (sourceType.equals(StringDecoder.decode("", ""))) {
                String levelType = AdConfig2.getInstance(activity).debugCfgAdLevelType;
                if (levelType.equals(StringDecoder.decode("", ""))) {
                    orderJson.put(StringDecoder.decode("", ""));
                } else if (levelType.equals(StringDecoder.decode("", ""))) {
                    orderJson.put(StringDecoder.decode("", ""));
                } else if (levelType.equals(StringDecoder.decode("", ""))) {
                    orderJson.put(StringDecoder.decode("", ""));
                } else if (!levelType.equals(StringDecoder.decode("", ""))) {
                    JsonArrays.putDecoded("BG1sYnRo", "0k0jNhcn", orderJson, "BG1sYnRt", "Pw8aKfeA");
                    orderJson.put(StringDecoder.decode("", ""));
                }
            } else if (sourceType.equals(StringDecoder.decode("", ""))) {
                orderJson.put(StringDecoder.decode("", ""));
            } else {
                JsonArrays.putDecoded("OC1bLWg=", "PQWv2UBN", orderJson, "BC0jLW0=", "iQ6dSgo7");
                orderJson.put(StringDecoder.decode("", ""));
            }
        }

        String orderString = orderJson.length() == 0 ? "" : orderJson.toString();
        AdConfigReset.reset();
        ArrayList list = AdFactory.createAds(activity, backgroundRes, orderString, new AdFilter(AdFactory.topFilter), null, null, null, new AdNameFilter(AdFactory.tagKey1, 1), new AdNameFilter(AdFactory.tagKey2, 1), new AdNameFilter(AdFactory.tagKey3, 1),
                null, new AdNameFilter(AdFactory.kindKey, 1), new AdPlacement(AdFactory.pageKey, AdFactory.pageKeyB), null, null, new FileEvent(AdFactory.fileKey, AdFactory.fileKeyB));
        // Position value depends on the layout direction check
        for (AdItem item : (ArrayList<AdItem>) list) {
            StackTraceMapper config = item.config;
            if (config != null) {
                boolean rtl = StringDecoder.isRtl(activity);
                BaseBundle extras = (Bundle) config.extras;
                if (rtl) {
                    extras.putInt(StringDecoder.decode("", ""), 0);
                    continue;
                }
                extras.putInt(StringDecoder.decode("", ""), 1);
            }
        }
        return list;
    }

    @Override
    public boolean isBlocked(Activity activity) {
        long currentAdInterval = System.currentTimeMillis() - loadTime;
        long adInterval = app.logs.AdConfig2.getBannerAdIntervalTime(activity);
        AdConfigReset.reset();
        return currentAdInterval < adInterval;
    }

    public void release(MainActivity activity) {
        AdConfigReset.reset();
        this.loadingAnimation2 = null;
        removeAdViews();
        destroyAds(activity);
    }

    @Override
    public void release() {
        instance = null;
    }

}
