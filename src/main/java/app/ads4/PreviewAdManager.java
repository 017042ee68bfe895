package app.ads4;

import app.ads5.BaseAdManager;
import app.config.AppConfig;

import android.app.Activity;

import java.util.ArrayList;

import app.log.AnalyticsLogger;
import strings.StringDecoder;
import appinfo.AppInfo;
import app.ads.AdItem;
import adhelper.AdViewBase;
import app.core.ActionAdapter;
import preview.PreviewAdView;
import ads.AdFactory;
import ads.AdFilter;
import ads.AdNameFilter;
import ads.AdPlacement;
import pdf.reader.helpers.PaneAwareProvider;
import app.referrer.CampaignParser;

public final class PreviewAdManager extends BaseAdManager {
    
    public static final String adKey = StringDecoder.decode("", "");
    public PaneAwareProvider config;
    
    public static PreviewAdManager instance;
    
    public static synchronized PreviewAdManager getInstance() {
        if (instance == null) {
            instance = new PreviewAdManager();
        }
        
        return instance;
    }
    
    @Override
    public final ArrayList<AdItem> getAdRequests(Activity activity) {
        String sessionId = AnalyticsLogger.getActivityStateJson(activity);
        boolean newUser;
        if (AppConfig.getInstance(activity).isDebugOrderEnabled()) {
            newUser = AppConfig.getInstance(activity).debugAdNewUser;
        } else {
            newUser = CampaignParser.loggingEnabled;
        }
        
        ArrayList<AdItem> adItems;
        
        String languageCode = AppInfo.getLocaleCode(activity);
        if (languageCode.equals(StringDecoder.decode("", ""))
                || languageCode.equals(StringDecoder.decode("", ""))
                || languageCode.equals(StringDecoder.decode("", ""))
                || languageCode.equals(StringDecoder.decode("", ""))) {
            if (newUser) {
                adItems = AdFactory.createPreviewAds(activity,
                        sessionId,
                        new AdFilter(AdFactory.newSource8),
                        null,
                        null,
                        new AdNameFilter(AdFactory.newNameFilter8, 1),
                        new AdNameFilter(AdFactory.newFallback8, 1),
                        new AdPlacement(AdFactory.placementKey, AdFactory.newPlacement8),
                        new ActionAdapter(AdFactory.eventPrefix, AdFactory.newAction8));
            } else {
                adItems = AdFactory.createPreviewAds(activity,
                        sessionId,
                        new AdFilter(AdFactory.oldSource8),
                        new AdNameFilter(AdFactory.oldNameFilterA8, 1),
                        new AdNameFilter(AdFactory.oldNameFilterB8, 1),
                        new AdNameFilter(AdFactory.oldNameFilterC8, 1),
                        new AdNameFilter(AdFactory.oldFallback8, 1),
                        new AdPlacement(AdFactory.placementKey, AdFactory.oldPlacement8),
                        new ActionAdapter(AdFactory.eventPrefix, AdFactory.oldAction8));
            }
        } else if (languageCode.equals(StringDecoder.decode("", ""))) {
            if (newUser) {
                adItems = AdFactory.createPreviewAds(activity,
                        sessionId,
                        new AdFilter(AdFactory.newSource3),
                        null,
                        null,
                        new AdNameFilter(AdFactory.newNameFilter3, 1),
                        new AdNameFilter(AdFactory.newFallback3, 1),
                        new AdPlacement(AdFactory.placementKey, AdFactory.newPlacement3),
                        new ActionAdapter(AdFactory.eventPrefix, AdFactory.newAction3));
            } else {
                adItems = AdFactory.createPreviewAds(activity,
                        sessionId,
                        new AdFilter(AdFactory.oldSource3),
                        new AdNameFilter(AdFactory.oldNameFilterA3, 1),
                        new AdNameFilter(AdFactory.oldNameFilterB3, 1),
                        new AdNameFilter(AdFactory.oldNameFilterC3, 1),
                        new AdNameFilter(AdFactory.oldFallback3, 1),
                        new AdPlacement(AdFactory.placementKey, AdFactory.oldPlacement3),
                        new ActionAdapter(AdFactory.eventPrefix, AdFactory.oldAction3));
            }
        } else if (languageCode.equals(StringDecoder.decode("", ""))) {
            if (newUser) {
                adItems = AdFactory.createPreviewAds(activity,
                        sessionId,
                        new AdFilter(AdFactory.newSource4),
                        null,
                        null,
                        new AdNameFilter(AdFactory.newNameFilter4, 1),
                        new AdNameFilter(AdFactory.newFallback4, 1),
                        new AdPlacement(AdFactory.placementKey, AdFactory.newPlacement4),
                        new ActionAdapter(AdFactory.eventPrefix, AdFactory.newAction4));
            } else {
                adItems = AdFactory.createPreviewAds(activity,
                        sessionId,
                        new AdFilter(AdFactory.oldSource4),
                        new AdNameFilter(AdFactory.oldNameFilterA4, 1),
                        new AdNameFilter(AdFactory.oldNameFilterB4, 1),
                        new AdNameFilter(AdFactory.oldNameFilterC4, 1),
                        new AdNameFilter(AdFactory.oldFallback4, 1),
                        new AdPlacement(AdFactory.placementKey, AdFactory.oldPlacement4),
                        new ActionAdapter(AdFactory.eventPrefix, AdFactory.oldAction4));
            }
        } else if (languageCode.equals(StringDecoder.decode("", ""))) {
            if (newUser) {
                adItems = AdFactory.createPreviewAds(activity,
                        sessionId,
                        new AdFilter(AdFactory.newSource5),
                        null,
                        null,
                        new AdNameFilter(AdFactory.newNameFilter5, 1),
                        new AdNameFilter(AdFactory.newFallback5, 1),
                        new AdPlacement(AdFactory.placementKey, AdFactory.newPlacement5),
                        new ActionAdapter(AdFactory.eventPrefix, AdFactory.newAction5));
            } else {
                adItems = AdFactory.createPreviewAds(activity,
                        sessionId,
                        new AdFilter(AdFactory.oldSource5),
                        new AdNameFilter(AdFactory.oldNameFilterA5, 1),
                        new AdNameFilter(AdFactory.oldNameFilterB5, 1),
                        new AdNameFilter(AdFactory.oldNameFilterC5, 1),
                        new AdNameFilter(AdFactory.oldFallback5, 1),
                        new AdPlacement(AdFactory.placementKey, AdFactory.oldPlacement5),
                        new ActionAdapter(AdFactory.eventPrefix, AdFactory.oldAction5));
            }
        } else if (languageCode.equals(StringDecoder.decode("", ""))) {
            if (newUser) {
                adItems = AdFactory.createPreviewAds(activity,
                        sessionId,
                        new AdFilter(AdFactory.newSource0),
                        null,
                        null,
                        new AdNameFilter(AdFactory.newNameFilter0, 1),
                        new AdNameFilter(AdFactory.newFallback0, 1),
                        new AdPlacement(AdFactory.placementKey, AdFactory.newPlacement0),
                        new ActionAdapter(AdFactory.eventPrefix, AdFactory.newAction0));
            } else {
                adItems = AdFactory.createPreviewAds(activity,
                        sessionId,
                        new AdFilter(AdFactory.oldSource0),
                        new AdNameFilter(AdFactory.oldNameFilterA0, 1),
                        new AdNameFilter(AdFactory.oldNameFilterB0, 1),
                        new AdNameFilter(AdFactory.oldNameFilterC0, 1),
                        new AdNameFilter(AdFactory.oldFallback0, 1),
                        new AdPlacement(AdFactory.placementKey, AdFactory.oldPlacement0),
                        new ActionAdapter(AdFactory.eventPrefix, AdFactory.oldAction0));
            }
        } else if (languageCode.equals(StringDecoder.decode("", ""))) {
            if (newUser) {
                adItems = AdFactory.createPreviewAds(activity,
                        sessionId,
                        new AdFilter(AdFactory.newSource2),
                        null,
                        null,
                        new AdNameFilter(AdFactory.newNameFilter2, 1),
                        new AdNameFilter(AdFactory.newFallback2, 1),
                        new AdPlacement(AdFactory.placementKey, AdFactory.newPlacement2),
                        new ActionAdapter(AdFactory.eventPrefix, AdFactory.newAction2));
            } else {
                adItems = AdFactory.createPreviewAds(activity,
                        sessionId,
                        new AdFilter(AdFactory.oldSource2),
                        new AdNameFilter(AdFactory.oldNameFilterA2, 1),
                        new AdNameFilter(AdFactory.oldNameFilterB2, 1),
                        new AdNameFilter(AdFactory.oldNameFilterC2, 1),
                        new AdNameFilter(AdFactory.oldFallback2, 1),
                        new AdPlacement(AdFactory.placementKey, AdFactory.oldPlacement2),
                        new ActionAdapter(AdFactory.eventPrefix, AdFactory.oldAction2));
            }
        } else if (languageCode.equals(StringDecoder.decode("", ""))) {
            if (newUser) {
                adItems = AdFactory.createPreviewAds(activity,
                        sessionId,
                        new AdFilter(AdFactory.newSource1),
                        null,
                        null,
                        new AdNameFilter(AdFactory.newNameFilter1, 1),
                        new AdNameFilter(AdFactory.newFallback1, 1),
                        new AdPlacement(AdFactory.placementKey, AdFactory.newPlacement1),
                        new ActionAdapter(AdFactory.eventPrefix, AdFactory.newAction1));
            } else {
                adItems = AdFactory.createPreviewAds(activity,
                        sessionId,
                        new AdFilter(AdFactory.oldSource1),
                        new AdNameFilter(AdFactory.oldNameFilterA1, 1),
                        new AdNameFilter(AdFactory.oldNameFilterB1, 1),
                        new AdNameFilter(AdFactory.oldNameFilterC1, 1),
                        new AdNameFilter(AdFactory.oldFallback1, 1),
                        new AdPlacement(AdFactory.placementKey, AdFactory.oldPlacement1),
                        new ActionAdapter(AdFactory.eventPrefix, AdFactory.oldAction1));
            }
        } else if (languageCode.equals(StringDecoder.decode("", ""))
                || languageCode.equals(StringDecoder.decode("", ""))) {
            if (newUser) {
                adItems = AdFactory.createPreviewAds(activity,
                        sessionId,
                        new AdFilter(AdFactory.newSource6),
                        null,
                        null,
                        new AdNameFilter(AdFactory.newNameFilter6, 1),
                        new AdNameFilter(AdFactory.newFallback6, 1),
                        new AdPlacement(AdFactory.placementKey, AdFactory.newPlacement6),
                        new ActionAdapter(AdFactory.eventPrefix, AdFactory.newAction6));
            } else {
                adItems = AdFactory.createPreviewAds(activity,
                        sessionId,
                        new AdFilter(AdFactory.oldSource6),
                        new AdNameFilter(AdFactory.oldNameFilterA6, 1),
                        new AdNameFilter(AdFactory.oldNameFilterB6, 1),
                        new AdNameFilter(AdFactory.oldNameFilterC6, 1),
                        new AdNameFilter(AdFactory.oldFallback6, 1),
                        new AdPlacement(AdFactory.placementKey, AdFactory.oldPlacement6),
                        new ActionAdapter(AdFactory.eventPrefix, AdFactory.oldAction6));
            }
        } else {
            if (newUser) {
                adItems = AdFactory.createPreviewAds(activity,
                        sessionId,
                        new AdFilter(AdFactory.newSourceDefault),
                        null,
                        null,
                        new AdNameFilter(AdFactory.newNameFilterDefault, 1),
                        new AdNameFilter(AdFactory.newFallbackDefault, 1),
                        new AdPlacement(AdFactory.placementKey, AdFactory.newPlacementDefault),
                        new ActionAdapter(AdFactory.eventPrefix, AdFactory.newActionDefault));
            } else {
                adItems = AdFactory.createPreviewAds(activity,
                        sessionId,
                        new AdFilter(AdFactory.oldSourceDefault),
                        new AdNameFilter(AdFactory.oldNameFilterADefault, 1),
                        new AdNameFilter(AdFactory.oldNameFilterBDefault, 1),
                        new AdNameFilter(AdFactory.oldNameFilterCDefault, 1),
                        new AdNameFilter(AdFactory.oldFallbackDefault, 1),
                        new AdPlacement(AdFactory.placementKey, AdFactory.oldPlacementDefault),
                        new ActionAdapter(AdFactory.eventPrefix, AdFactory.oldActionDefault));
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
        return true;
    }
    
    @Override
    public final boolean isEnabled(Activity activity) {
        return true;
    }
    
    @Override
    public final boolean isBlocked(Activity activity) {
        return false;
    }
    
    @Override
    public final AdViewBase createAdView(Activity activity) {
        return new PreviewAdView(this, 10);
    }
}
