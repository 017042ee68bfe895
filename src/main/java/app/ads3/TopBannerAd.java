package app.ads3;

import ads.AdFactory;
import ads.AdFilter;
import app.ads.AdItem;
import app.ads.StackTraceMapper;
import app.adlistener.AdListener;
import app.adreset.AdConfigReset;
import app.config.AppConfig;
import ad.AdConfig2;
import app.json.JsonArrays;
import app.language.LanguageFlags;
import ads.AdNameFilter;
import ads.AdPlacement;
import strings.StringDecoder;

import android.app.Activity;
import android.os.BaseBundle;
import android.os.Bundle;

import app.ads5.BannerAdManager;

import com.google.android.tools.h_2;

import java.util.ArrayList;

import org.json.JSONArray;

import word.office.pelrevik.document.docx.reader.MainActivity;
import word.office.pelrevik.document.docx.reader.view.anim.HomeTopBannerLoadingAnimation;
import word.office.pelrevik.document.docx.reader.billing.BillingConfigImpl;
import word.office.pelrevik.document.docx.reader.billing.SubscriptionPrefs;
import word.office.pelrevik.document.docx.reader.util.extension.ScreenHelper;

public final class TopBannerAd extends BannerAdManager {

    public static TopBannerAd instance;

    public static boolean adClicked = false;
    public static boolean adShown = false;
    public static boolean adReady = false;
    public final static String bannerTag = StringDecoder.decode("", "");
    public HomeTopBannerLoadingAnimation loadingAnimation3;

    public static synchronized TopBannerAd getInstance() {
        if (instance == null) {
            instance = new TopBannerAd();
        }
        return instance;
    }

    @Override
    public String getTag() {
        return bannerTag;
    }

    @Override
    public AdListener createAdHelper() {
        return new TopBannerListener();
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
                    showBanner = AppConfig.getInstance(activity).homeTopBannerBSwitch;
                } else {
                    showBanner = AppConfig.getInstance(activity).homeTopBannerOSwitch;
                }
            } else {
                int flag = h_2.b();
                AdConfigReset.reset();
                if (flag <= 0) {
                    showBanner = app.logs.AdConfig2.getBooleanConfig(activity, "is_open_home_top_banner_ad_origin_132", "0");
                } else {
                    showBanner = app.logs.AdConfig2.getBooleanConfig(activity, "is_open_home_top_banner_ad_buy_132", "1");
                }
            }
        }

        return showBanner;
    }

    @Override
    public ArrayList getAdRequests(Activity activity) {
        int backgroundRes = LanguageFlags.checkLanguage(activity)
                ? ScreenHelper.isTablet(activity)
                ? 2131623996
                : 2131623995
                : ScreenHelper.isTablet(activity)
                ? 2131623994
                : 2131623993;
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
                    JsonArrays.putDecoded("OC1XLWg=", "h1bpZBkz", orderJson, "OC1XLW0=", "kFcXCOVT");
                    JsonArrays.putDecoded("OC1XLXI=", "ydWwbcZw", orderJson, "EC0iLXg=", "T1qL8PNC");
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
                    JsonArrays.putDecoded("OG0Ubkho", "k6RMmivR", orderJson, "BG1sbnRt", "5NZGYkyU");
                    orderJson.put(StringDecoder.decode("", ""));
                }
            } else if (sourceType.equals(StringDecoder.decode("", ""))) {
                orderJson.put(StringDecoder.decode("", ""));
            } else {
                JsonArrays.putDecoded("Li0iLWg=", "UhOL7QlI", orderJson, "Ai0mLW0=", "XlcHHtE2");
                orderJson.put(StringDecoder.decode("", ""));
            }
        }

        String orderString = orderJson.length() == 0 ? "" : orderJson.toString();
        AdConfigReset.reset();
        ArrayList list = AdFactory.createAds(activity, backgroundRes, orderString, new AdFilter(AdFactory.topBannerFilter), new AdNameFilter(AdFactory.adNameKey1, 1), new AdNameFilter(AdFactory.adNameKey2, 1), new AdNameFilter(AdFactory.adNameKey3, 1), null, null, null,
                new AdNameFilter(AdFactory.kindKeyB, 1), null, null, new AdPlacement(AdFactory.pageKey, AdFactory.pageKeyC), new AdPlacement(AdFactory.fileKey, AdFactory.fileKeyC), null);
        // Position value depends on the layout direction check
        for (AdItem item : (ArrayList<AdItem>) list) {
            StackTraceMapper config = item.config;
            if (config != null) {
                boolean rtl = StringDecoder.isRtl(activity);
                BaseBundle extras = (Bundle) config.extras;
                if (rtl) {
                    extras.putInt(StringDecoder.decode("", ""), 3);
                    continue;
                }
                extras.putInt(StringDecoder.decode("", ""), 2);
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
        this.loadingAnimation3 = null;
        removeAdViews();
        destroyAds(activity);
    }

    @Override
    public void release() {
        instance = null;
    }

}
