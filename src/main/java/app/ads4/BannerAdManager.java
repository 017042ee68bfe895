package app.ads4;

import app.config.AppConfig;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.ViewGroup;

import java.util.ArrayList;

import org.json.JSONArray;

import events.FileEvent;
import strings.StringDecoder;
import app.ads.AdItem;
import app.adlistener.AdListener;
import app.base.BaseActivity;
import app.util3.NetworkChecker;
import ad.AdConfig2;
import app.referrer.CampaignParser;
import app.bridge.BridgeHandler;
import analytics.Tracker;
import app.adreset.AdConfigReset;
import ads.AdFactory;
import ads.AdFilter;
import ads.AdNameFilter;
import ads.AdPlacement;
import app.ads3.AdLifecycleTracker;
import word.office.pelrevik.document.docx.reader.view.anim.BannerLoadingAnimation;
import word.office.pelrevik.document.docx.reader.billing.BillingConfigImpl;
import word.office.pelrevik.document.docx.reader.util.extension.ExtensionUtils;

public final class BannerAdManager extends app.ads5.BannerAdManager {
    
    public static final String adKey = StringDecoder.decode("", "");
    public BannerLoadingAnimation loadingAnimation;
    public int position;
    
    public static BannerAdManager instance;
    
    public static synchronized BannerAdManager getInstance() {
        if (instance == null) {
            instance = new BannerAdManager();
            instance.position = -1;
        }
        
        return instance;
    }
    
    @Override
    public final ArrayList<AdItem> getAdRequests(Activity activity) {
        int bannerLayoutId = ExtensionUtils.isRtl(activity) ? 2131623988 : 2131623987;
        JSONArray jsonArray = new JSONArray();
        if (AppConfig.getInstance(activity).isDebugOrderEnabled()) {
            String adSourceType = AdConfig2.getInstance(activity).debugCfgAdSourceType;
            if (adSourceType.equals(StringDecoder.decode("", ""))) {
                jsonArray.put(StringDecoder.decode("", ""));
            } else if (adSourceType.equals(StringDecoder.decode("", ""))) {
                String adLevelType = AdConfig2.getInstance(activity).debugCfgAdLevelType;
                if (adLevelType.equals(StringDecoder.decode("", ""))) {
                    jsonArray.put(StringDecoder.decode("", ""));
                } else if (adLevelType.equals(StringDecoder.decode("", ""))) {
                    jsonArray.put(StringDecoder.decode("", ""));
                } else if (adLevelType.equals(StringDecoder.decode("", ""))) {
                    jsonArray.put(StringDecoder.decode("", ""));
                } else if (adLevelType.equals(StringDecoder.decode("", ""))) {
                    // no entries for this level
                } else {
                    BridgeHandler.putEncodedPairs("EG1FYkRo", "UJqhi48V",
                            jsonArray,
                            "OG0UYkht", "bgWwCiRr");
                    jsonArray.put(StringDecoder.decode("", ""));
                }
            } else if (adSourceType.equals(StringDecoder.decode("", ""))) {
                String adLevelType = AdConfig2.getInstance(activity).debugCfgAdLevelType;
                if (adLevelType.equals(StringDecoder.decode("", ""))) {
                    jsonArray.put(StringDecoder.decode("", ""));
                } else if (adLevelType.equals(StringDecoder.decode("", ""))) {
                    jsonArray.put(StringDecoder.decode("", ""));
                } else if (adLevelType.equals(StringDecoder.decode("", ""))) {
                    jsonArray.put(StringDecoder.decode("", ""));
                } else if (adLevelType.equals(StringDecoder.decode("", ""))) {
                    jsonArray.put(StringDecoder.decode("", ""));
                } else if (adLevelType.equals(StringDecoder.decode("", ""))) {
                    // no entries for this level
                } else {
                    BridgeHandler.putEncodedPairs("OC0oLWg=", "7IYJfZ9K",
                            jsonArray,
                            "OC1bLW0=", "zGnxWYLu");
                    BridgeHandler.putEncodedPairs("EC0GLXI=", "PpqduPg6",
                            jsonArray,
                            "Vy0TLXg=", "xQ6qYvFP");
                }
            } else if (adSourceType.equals(StringDecoder.decode("", ""))) {
                jsonArray.put(StringDecoder.decode("", ""));
            } else {
                BridgeHandler.putEncodedPairs("OC1bLWg=", "rpji8zA2",
                        jsonArray,
                        "Fi1QLW0=", "7Kw2vcfT");
                jsonArray.put(StringDecoder.decode("", ""));
            }
        }
        
        String adRemoveConfig = jsonArray.length() == 0 ? "" : jsonArray.toString();
        StringDecoder.decode("", "");
        AdConfigReset.resetConfig();
        
        boolean newUser;
        if (AppConfig.getInstance(activity).isDebugOrderEnabled()) {
            newUser = AppConfig.getInstance(activity).debugAdNewUser;
        } else {
            newUser = CampaignParser.loggingEnabled;
        }
        
        ArrayList<AdItem> adItems;
        
        if (newUser) {
            adItems = AdFactory.createAds(activity,
                    bannerLayoutId,
                    adRemoveConfig,
                    new AdFilter(AdFactory.newSource),
                    null,
                    null,
                    null,
                    new AdNameFilter(AdFactory.newNameA, 1),
                    new AdNameFilter(AdFactory.newNameB, 1),
                    new AdNameFilter(AdFactory.newNameC, 1),
                    null,
                    new AdNameFilter(AdFactory.newRetryFilter, 1),
                    new AdPlacement(AdFactory.placementKey, AdFactory.newPlacement),
                    null,
                    null,
                    new FileEvent(AdFactory.eventPrefix, AdFactory.newEventName));
        } else {
            adItems = AdFactory.createAds(activity,
                    bannerLayoutId,
                    adRemoveConfig,
                    new AdFilter(AdFactory.defaultSource),
                    null,
                    null,
                    null,
                    new AdNameFilter(AdFactory.defaultNameA, 1),
                    new AdNameFilter(AdFactory.defaultNameB, 1),
                    new AdNameFilter(AdFactory.defaultNameC, 1),
                    null,
                    new AdNameFilter(AdFactory.defaultRetryFilter, 1),
                    new AdPlacement(AdFactory.placementKey, AdFactory.defaultPlacement),
                    null,
                    null,
                    new FileEvent(AdFactory.eventPrefix, AdFactory.defaultEventName));
        }
    
        for (AdItem adItem : adItems) {
            if (adItem.config != null) {
                Bundle bundle = adItem.config.extras;
                if (StringDecoder.isRtlLocale(activity)) {
                    bundle.putInt(StringDecoder.decode("", ""), 0);
                } else {
                    bundle.putInt(StringDecoder.decode("", ""), 1);
                }
            }
        }
        
        return adItems;
    }
    
    @Override
    public final String getTag() {
        return adKey;
    }
    
    @Override
    public final boolean isAllowed(Activity activity) {
        return NetworkChecker.isConnected(activity);
    }
    
    @Override
    public final boolean isEnabled(Activity activity) {
        boolean bannerEnabled;
        
        if (AppConfig.getInstance(activity).openDebug) {
            bannerEnabled = AppConfig.getInstance(activity).previewBannerSwitch;
        } else {
            if (BillingConfigImpl.INSTANCE.isEntranceEnabled()) {
                bannerEnabled = false;
                AdConfigReset.resetConfig();
            } else {
                bannerEnabled = app.logs.AdConfig2.getBooleanConfig(activity, "is_open_preview_banner_ad", "1");
            }
        }
        
        return bannerEnabled;
    }
    
    @Override
    public final boolean isBlocked(Activity activity) {
        boolean isValid = System.currentTimeMillis() - loadTime < app.logs.AdConfig2.getAdLoadExpiredTime(activity);
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        AdConfigReset.resetConfig();
        return isValid;
    }
    
    @Override
    public final void release() {
        instance = null;
    }
    
    @Override
    public final AdListener createAdHelper() {
        return new AdListener() {
            
            @Override
            public void onAdAction(boolean filled, Activity activity) {
                StringDecoder.decode("", "");
                AdConfigReset.resetConfig();
        
                String eventName;
                switch (position) {
                    case 0:
                        eventName = StringDecoder.decode("", "");
                        break;
    
                    case 1:
                        eventName = StringDecoder.decode("", "");
                        break;
    
                    case 2:
                        eventName = StringDecoder.decode("", "");
                        break;
    
                    case 3:
                        eventName = StringDecoder.decode("", "");
                        break;
    
                    case 4:
                        eventName = StringDecoder.decode("", "");
                        break;
    
                    default:
                        eventName = "";
                        break;
                }
                
                Tracker.logEvent(activity, StringDecoder.decode("", ""), StringDecoder.decode("", "") + eventName);
            }
            
            @Override
            public void onAdShown() {
                StringDecoder.decode("", "");
                AdConfigReset.resetConfig();
            }
            
            @Override
            public void onAdClicked(String errorMessage) {
                StringDecoder.decode("", "");
                AdConfigReset.resetConfig();
            }
            
            @Override
            public void onAdClosed() {
                StringDecoder.decode("", "");
                AdConfigReset.resetConfig();
                AdLifecycleTracker.skipNextStart();
            }
        };
    }
    
    @Override
    public final void clearHelper() {
        adHelper = null;
    }
    
    public final void reset(Activity activity) {
        StringDecoder.decode("", "");
        AdConfigReset.resetConfig();
        loadingAnimation = null;
        removeAdViews();
        destroyAds(activity);
        instance = null;
    }
    
    public final void showBanner(BaseActivity activity, ViewGroup container, int position) {
        if (BillingConfigImpl.INSTANCE.isEntranceEnabled()) {
            StringDecoder.decode("", "");
            AdConfigReset.resetConfig();
            return;
        }
        
        this.position = position;
        
        StringDecoder.decode("", "");
        AdConfigReset.resetConfig();
    
        // 加载动画
        if (loadingAnimation == null) {
            Context context = activity.getApplicationContext().createConfigurationContext(activity.getResources().getConfiguration());
            int style = 2132017170;
            Context contextThemeWrapper = new ContextThemeWrapper(context, style);
            loadingAnimation = new BannerLoadingAnimation(contextThemeWrapper);
        }
        
        loadAndShow(activity, container, loadingAnimation);
    }
}
