package app.ads3;

import app.adreset.AdConfigReset;

import app.config.AppConfig;

import ad.AdConfig2;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import app.ads5.InterstitialAdManager;

import ads.AdFactory;

import ads.AdFilter;
import ads.AdNameFilter;
import ads.AdSizeFilter;

import helpers.AdHelper;

import app.json.JsonArrays;

import ads.AdPlacement;

import app.ads.AdItem;
import remote.RemoteConfig;


import strings.StringDecoder;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;

import word.office.pelrevik.document.docx.reader.widget.anim.BaseLoadingAnimation;
import word.office.pelrevik.document.docx.reader.billing.BillingConfigImpl;
import word.office.pelrevik.document.docx.reader.ui.LanguageChooseActivity;

public final class AdLoader extends InterstitialAdManager {
    public static final String tag = StringDecoder.decode("", "");
    public AdHelper adHelper;
    public boolean firstOpen;
    public static AdLoader instance;

    static {
        StringDecoder.decode("", "");
    }

    public static void logMessage(String message) {
        StringDecoder.decode("", "");
        AdConfigReset.reset();
    }

    public static synchronized AdLoader getInstance() {
        if (instance == null) {
            instance = new AdLoader();
            instance.loading = false;
        }
        return instance;
    }

    public static void clearLoadingView(ViewGroup adLayout) {
        if (adLayout != null) {
            if (adLayout.getChildCount() > 0) {
                View child = adLayout.getChildAt(0);
                if (child instanceof BaseLoadingAnimation) {
                    BaseLoadingAnimation loadingAnimation = (BaseLoadingAnimation) child;
                    loadingAnimation.getClass();
                    adLayout.removeAllViews();
                }
            }

            if (adLayout.getVisibility() != View.GONE) {
                adLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final ArrayList getAdRequests(Activity activity) {
        Resources resources = activity.getResources();
        float maxWidth = resources.getDisplayMetrics().widthPixels * 0.62f;
        
        float density = activity.getResources().getDisplayMetrics().density;
        float minWidth = (int) (300.0f * density + 0.5);
        
        float maxHeight = Math.min(maxWidth, minWidth);
        
        int bannerLayout = word.office.pelrevik.document.docx.reader.util.extension.ActivityExtensions.useAlternateLayout(activity) ? 2131623998 : 2131623997;

        JSONArray content = new JSONArray();

        if (AppConfig.getInstance(activity).isDebugOrderEnabled()) {
            String debugType = AdConfig2.getInstance(activity).debugCfgAdSourceType;

            if (debugType.equals(StringDecoder.decode("", ""))) {
                content.put(StringDecoder.decode("", ""));
            } else if (debugType.equals(StringDecoder.decode("", ""))) {
                String prefix = AdConfig2.getInstance(activity).debugCfgAdLevelType;
                if (prefix.equals(StringDecoder.decode("", ""))) {
                    content.put(StringDecoder.decode("", ""));
                } else if (prefix.equals(StringDecoder.decode("", ""))) {
                    content.put(StringDecoder.decode("", ""));
                } else if (prefix.equals(StringDecoder.decode("", ""))) {
                    content.put(StringDecoder.decode("", ""));
                } else if (prefix.equals(StringDecoder.decode("", ""))) {
                    content.put(StringDecoder.decode("", ""));
                } else if (!prefix.equals(StringDecoder.decode("", ""))) {
                    // any other level adds all sources of this type
                    JsonArrays.putDecoded("BC0vLWg=", "Ozy5pJxQ", content, "OC1XLW0=", "PMkzTZYD");
                    JsonArrays.putDecoded("KS03LXI=", "WvHYGPhM", content, "OC1XLXg=", "GUQGj2ij");
                }
            } else if (debugType.equals(StringDecoder.decode("", ""))) {
                String xmultyType4 = AdConfig2.getInstance(activity).debugCfgAdLevelType;
                if (xmultyType4.equals(StringDecoder.decode("", ""))) {
                    content.put(StringDecoder.decode("", ""));
                } else if (xmultyType4.equals(StringDecoder.decode("", ""))) {
                    content.put(StringDecoder.decode("", ""));
                } else if (xmultyType4.equals(StringDecoder.decode("", ""))) {
                    content.put(StringDecoder.decode("", ""));
                } else if (!xmultyType4.equals(StringDecoder.decode("", ""))) {
                    // any other level adds all sources of this type
                    JsonArrays.putDecoded("BG1sbnRo", "678NLJ5O", content, "Fm0Ubkht", "dzw9ePFj");
                    content.put(StringDecoder.decode("", ""));
                }
            } else if (debugType.equals(StringDecoder.decode("", ""))) {
                content.put(StringDecoder.decode("", ""));
            } else {
                JsonArrays.putDecoded("OC1XLWg=", "VegEvAQs", content, "BC0vLW0=", "nFx02T1h");
                content.put(StringDecoder.decode("", ""));
            }
        }

        String adSources = content.length() == 0 ? "" : content.toString();
        StringDecoder.decode("", "");
        AdConfigReset.reset();
        
        ArrayList ads = AdFactory.createAds(activity, bannerLayout, adSources,
                new AdFilter(AdFactory.defaultFilter),
                new AdSizeFilter(maxHeight),
                new AdNameFilter(AdFactory.primaryName, 1),
                new AdNameFilter(AdFactory.secondaryName, 1),
                new AdNameFilter(AdFactory.tertiaryName, 1),
                new AdNameFilter(AdFactory.adKey, 1),
                new AdPlacement(AdFactory.ruleKey, AdFactory.ruleValue),
                new AdPlacement(AdFactory.limitKey, AdFactory.limitValue)
        );
        
        Iterator iter = ads.iterator();
        while (iter.hasNext()) {
            AdItem item = (AdItem) iter.next();
            if (item.config == null) {
                continue;
            }
            if (StringDecoder.isFlagEnabled(activity)) {
                ((Bundle) item.config.extras).putInt(StringDecoder.decode("", ""), 1);
            } else {
                ((Bundle) item.config.extras).putInt(StringDecoder.decode("", ""), 0);
            }
        }
        return ads;
    }

    public final void showBanner(LanguageChooseActivity context, ViewGroup adLayout, boolean large) {
        if (BillingConfigImpl.INSTANCE.isEntranceEnabled()) {
            StringDecoder.decode("", "");
            AdConfigReset.reset();
            clearLoadingView(adLayout);
            return;
        }

        if (adLayout != null) {
            try {
                clearLoadingView(adLayout);

                int layout;
                if (large) {
                    layout = word.office.pelrevik.document.docx.reader.util.extension.ActivityExtensions.useAlternateLayout(context) ? 2131624133 : 2131624132;
                } else {
                    layout = word.office.pelrevik.document.docx.reader.util.extension.ActivityExtensions.useAlternateLayout(context) ? 2131623998 : 2131623997;
                }
                this.loading = large;

                boolean shown = showAd(context, adLayout, layout);
                if (shown) {
                    if (large) {
                        adLayout.setBackgroundColor(ContextCompat.getColor(context, 2131099855));
                    } else {
                        adLayout.setBackgroundColor(0);
                    }
                    StringDecoder.decode("", "");
                    AdConfigReset.reset();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final String getTag() {
        throw null;
    }

    @Override
    public final boolean isEnabled(Activity activity) {
        boolean check;
        if (AppConfig.getInstance(activity).openDebug) {
            check = AppConfig.getInstance(activity).openLanguageChooseAd;
        } else {
            String default02 = StringDecoder.decode("", "");
            String configValue = RemoteConfig.getString(StringDecoder.decode("", ""), default02);
            if (TextUtils.isEmpty(configValue)) {
                configValue = default02;
            }
            check = TextUtils.equals(configValue, default02);
        }
        logMessage(StringDecoder.decode("", "") + check);
        return check;
    }
}
