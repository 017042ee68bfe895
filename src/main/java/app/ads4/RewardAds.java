package app.ads4;

import app.config.AppConfig;

import android.app.Activity;

import java.util.ArrayList;

import app.log.AnalyticsLogger;
import app.referrer.CampaignParser;
import app.ads5.BaseAdManager;
import adhelper.AdViewBase;
import app.adcontrollers.AdViewController;
import ads.AdFactory;
import ads.AdFilter;
import ads.AdNameFilter;
import ads.AdPlacement;
import app.ads.AdItem;
import device.AppInfo;
import pdf.reader.helpers.PaneAwareProvider;
import strings.StringDecoder;

public final class RewardAds extends BaseAdManager {

    public static RewardAds instance = null;
    public static final String providerId = StringDecoder.decode("", "");

    public PaneAwareProvider config;

    public static synchronized RewardAds getInstance(){
        if (instance == null)
            instance = new RewardAds();
        return instance;
    }

    @Override
    public final String getTag() {
        return providerId;
    }

    @Override
    public final boolean isBlocked(Activity activity) {
        return false;
    }

    @Override
    public final boolean isEnabled(Activity activity) {
        return true;
    }

    @Override
    public final boolean isAllowed(Activity activity) {
        return true;
    }

    @Override
    public final AdViewBase createAdView(Activity activity) {
        return new AdViewController(this);
    }

    @Override
    public final ArrayList<AdItem> getAdRequests(Activity activity) {
        final String stateJson = AnalyticsLogger.getActivityStateJson(activity);
        final boolean new_user;

        if(AppConfig.getInstance(activity).isDebugOrderEnabled())
            new_user = AppConfig.getInstance(activity).debugAdNewUser;
        else
            new_user = CampaignParser.loggingEnabled;

        ArrayList<AdItem> items;
        final String unit_a = AdFactory.unit_a;
        final String source = AppInfo.getCountryCode(activity);
        // Maps the source code to the group of ad units to use
        int sourceIndex = -1;
        switch (source.hashCode()) {
            case 2097:
                if (source.equals(StringDecoder.decode("", ""))) sourceIndex = 9;
                break;
            case 2128:
                if (source.equals(StringDecoder.decode("", ""))) sourceIndex = 2;
                break;
            case 2156:
                if (source.equals(StringDecoder.decode("", ""))) sourceIndex = 10;
                break;
            case 2177:
                if (source.equals(StringDecoder.decode("", ""))) sourceIndex = 7;
                break;
            case 2252:
                if (source.equals(StringDecoder.decode("", ""))) sourceIndex = 6;
                break;
            case 2331:
                if (source.equals(StringDecoder.decode("", ""))) sourceIndex = 8;
                break;
            case 2341:
                if (source.equals(StringDecoder.decode("", ""))) sourceIndex = 1;
                break;
            case 2347:
                if (source.equals(StringDecoder.decode("", ""))) sourceIndex = 4;
                break;
            case 2549:
                if (source.equals(StringDecoder.decode("", ""))) sourceIndex = 11;
                break;
            case 2686:
                if (source.equals(StringDecoder.decode("", ""))) sourceIndex = 3;
                break;
            case 2718:
                if (source.equals(StringDecoder.decode("", ""))) sourceIndex = 5;
                break;
            case 2744:
                if (source.equals(StringDecoder.decode("", ""))) sourceIndex = 0;
                break;
            default:
                break;
        }
        final String unit_q1 = AdFactory.unit_q1, unit_m0 = AdFactory.unit_m0;
        switch (sourceIndex) {
            case 0:
                if (new_user) {
                    items = AdFactory.createAds(activity, stateJson, new AdFilter(AdFactory.unitN), null, null, new AdNameFilter(AdFactory.unitX4, 1), new AdNameFilter(AdFactory.unit_a3, 1), new AdPlacement(unit_m0, AdFactory.unitU0), new AdPlacement(unit_q1, AdFactory.unitY1));
                } else {
                    items = AdFactory.createAds(activity, stateJson, new AdFilter(AdFactory.unitB), new AdNameFilter(AdFactory.unit_y4, 1), new AdNameFilter(AdFactory.unit_z4, 1), new AdNameFilter(AdFactory.unitA4, 1), new AdNameFilter(AdFactory.unitR2, 1), new AdPlacement(unit_m0, AdFactory.unitL0), new AdPlacement(unit_q1, AdFactory.unitP1));
                }
                break;
            case 1:
                if (new_user) {
                    items = AdFactory.createAds(activity, stateJson, new AdFilter(AdFactory.unitO), null, null, new AdNameFilter(AdFactory.unitY4, 1), new AdNameFilter(AdFactory.unit_b3, 1), new AdPlacement(unit_m0, AdFactory.unitV0), new AdPlacement(unit_q1, AdFactory.unitZ1_3));
                } else {
                    items = AdFactory.createAds(activity, stateJson, new AdFilter(AdFactory.unitC), new AdNameFilter(AdFactory.unitB4, 1), new AdNameFilter(AdFactory.unitC4, 1), new AdNameFilter(AdFactory.unitD4, 1), new AdNameFilter(AdFactory.unitS2, 1), new AdPlacement(unit_m0, AdFactory.unitM0), new AdPlacement(unit_q1, AdFactory.unitQ1));
                }
                break;
            case 2:
                if (new_user) {
                    items = AdFactory.createAds(activity, stateJson, new AdFilter(AdFactory.unitP), null, null, new AdNameFilter(AdFactory.unitZ4, 1), new AdNameFilter(AdFactory.unit_c3, 1), new AdPlacement(unit_m0, AdFactory.unitW0), new AdPlacement(unit_q1, AdFactory.unit_a2_3));
                } else {
                    items = AdFactory.createAds(activity, stateJson, new AdFilter(AdFactory.unitD), new AdNameFilter(AdFactory.unitE4, 1), new AdNameFilter(AdFactory.unitF4, 1), new AdNameFilter(AdFactory.unitG4, 1), new AdNameFilter(AdFactory.unitT2, 1), new AdPlacement(unit_m0, AdFactory.unitN0), new AdPlacement(unit_q1, AdFactory.unitR1));
                }
                break;
            case 3:
                if (new_user) {
                    items = AdFactory.createAds(activity, stateJson, new AdFilter(AdFactory.unitQ), null, null, new AdNameFilter(AdFactory.unit_a5, 1), new AdNameFilter(AdFactory.unit_d3, 1), new AdPlacement(unit_m0, AdFactory.unitX0), new AdPlacement(unit_q1, AdFactory.unit_b2));
                } else {
                    items = AdFactory.createAds(activity, stateJson, new AdFilter(AdFactory.unitE), new AdNameFilter(AdFactory.unitH4, 1), new AdNameFilter(AdFactory.unitI4, 1), new AdNameFilter(AdFactory.unitJ4, 1), new AdNameFilter(AdFactory.unitU2, 1), new AdPlacement(unit_m0, AdFactory.unitO0), new AdPlacement(unit_q1, AdFactory.unitS1));
                }
                break;
            case 4:
                if (new_user) {
                    items = AdFactory.createAds(activity, stateJson, new AdFilter(AdFactory.unitR), null, null, new AdNameFilter(AdFactory.unit_b5, 1), new AdNameFilter(AdFactory.unit_e3, 1), new AdPlacement(unit_m0, AdFactory.unitY0), new AdPlacement(unit_q1, AdFactory.unit_c2_3));
                } else {
                    items = AdFactory.createAds(activity, stateJson, new AdFilter(AdFactory.unitF), new AdNameFilter(AdFactory.unitK4, 1), new AdNameFilter(AdFactory.unitL4, 1), new AdNameFilter(AdFactory.unitM4, 1), new AdNameFilter(AdFactory.unitV2, 1), new AdPlacement(unit_m0, AdFactory.unitP0), new AdPlacement(unit_q1, AdFactory.unitT1));
                }
                break;
            case 5:
                if (new_user) {
                    items = AdFactory.createAds(activity, stateJson, new AdFilter(AdFactory.unitS), null, null, new AdNameFilter(AdFactory.unit_c5, 1), new AdNameFilter(AdFactory.unit_f3, 1), new AdPlacement(unit_m0, AdFactory.unitZ0), new AdPlacement(unit_q1, AdFactory.unit_d2));
                } else {
                    items = AdFactory.createAds(activity, stateJson, new AdFilter(AdFactory.unitG), new AdNameFilter(AdFactory.unitN4, 1), new AdNameFilter(AdFactory.unitO4, 1), new AdNameFilter(AdFactory.unitP4, 1), new AdNameFilter(AdFactory.unitW2, 1), new AdPlacement(unit_m0, AdFactory.unitQ0), new AdPlacement(unit_q1, AdFactory.unitU1));
                }
                break;
            case 6:
            case 7:
                if (new_user) {
                    items = AdFactory.createAds(activity, stateJson, new AdFilter(AdFactory.unitT), null, null, new AdNameFilter(AdFactory.unit_d5, 1), new AdNameFilter(AdFactory.unit_g3, 1), new AdPlacement(unit_m0, AdFactory.unit_a1), new AdPlacement(unit_q1, AdFactory.unit_e2));
                } else {
                    items = AdFactory.createAds(activity, stateJson, new AdFilter(AdFactory.unitH), new AdNameFilter(AdFactory.unitQ4, 1), new AdNameFilter(AdFactory.unitR4, 1), new AdNameFilter(AdFactory.unitS4, 1), new AdNameFilter(AdFactory.unitX2, 1), new AdPlacement(unit_m0, AdFactory.unitR0), new AdPlacement(unit_q1, AdFactory.unitV1));
                }
                break;
            case 8:
            case 9:
            case 10:
            case 11:
                if (new_user) {
                    items = AdFactory.createAds(activity, stateJson, new AdFilter(AdFactory.unitU), null, null, new AdNameFilter(AdFactory.unit_e5, 1), new AdNameFilter(AdFactory.unit_h3, 1), new AdPlacement(unit_m0, AdFactory.unit_b1), new AdPlacement(unit_q1, AdFactory.unit_f2));
                } else {
                    items = AdFactory.createAds(activity, stateJson, new AdFilter(AdFactory.unitI), new AdNameFilter(AdFactory.unitT4, 1), new AdNameFilter(AdFactory.unitU4, 1), new AdNameFilter(AdFactory.unitV4, 1), new AdNameFilter(AdFactory.unitY2, 1), new AdPlacement(unit_m0, AdFactory.unitS0), new AdPlacement(unit_q1, AdFactory.unitW1));
                }
                break;
            default:
                if (new_user) {
                    items = AdFactory.createAds(activity, stateJson, new AdFilter(AdFactory.unitM), null, null, new AdNameFilter(AdFactory.unitW4, 1), new AdNameFilter(AdFactory.unitZ2, 1), new AdPlacement(unit_m0, AdFactory.unitT0), new AdPlacement(unit_q1, AdFactory.unitX1));
                } else {
                    items = AdFactory.createAds(activity, stateJson, new AdFilter(AdFactory.unitA), new AdNameFilter(AdFactory.unit_v4, 1), new AdNameFilter(AdFactory.unit_w4, 1), new AdNameFilter(AdFactory.unit_x4, 1), new AdNameFilter(AdFactory.unitQ2, 1), new AdPlacement(unit_m0, AdFactory.unitK0), new AdPlacement(unit_q1, AdFactory.unitO1));
                }
                break;
        }
        return items;
    }
}
