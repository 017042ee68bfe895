package app.ads5;

import adbase.ConfigStore;
import ads.AdLoadResult;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import app.ads2.ViewAdListener;
import app.ads3.BannerLoader;
import app.viewmodel.AdError2;
import com.google.ads.ADRequestList;
import strings.StringDecoder;
import java.util.Objects;
import app.adlistener.AdListener;
import logging.AnalyticsLogger;
import debug.DebugLogger;
import appinfo.AppInfo;
import word.office.pelrevik.document.docx.reader.widget.anim.BaseLoadingAnimation;
import word.office.pelrevik.document.docx.reader.billing.BillingConfigImpl;

public abstract class BannerAdManager extends ConfigStore {
    public BannerLoader pendingAd;
    public BannerLoader nativeAd;
    public long loadTime;
    public boolean loading = false;

    public AdListener adHelper;

    public BaseLoadingAnimation loadingAnimation;

    public View pendingView;

    public View adView;

    public ViewGroup container;

    public BannerAdManager() {
        super(0);
    }

    public abstract AdListener createAdHelper();

    public void clearHelper() {
        this.adHelper = null;
    }

    public abstract void release();

    public final void removeAdViews() {
        if (adView != null) {
            ViewGroup adRoot = ((ViewGroup) adView.getParent());
            if (adRoot != null) {
                adRoot.removeAllViews();
            }
        }
    }

    public final synchronized void loadAndShow(Activity activity, ViewGroup container, BaseLoadingAnimation loadingAnimation) {
        this.container = container;
        this.loading = false;
        if (BillingConfigImpl.INSTANCE.isEntranceEnabled()) {
            StringDecoder.decode("", "");
            DebugLogger.log();
            removeAdViews();
            if (container != null) {
                container.removeAllViews();
            }
            return;
        }
        if (!isEnabled(activity)) {
            getTag();
            StringDecoder.decode("", "");
            DebugLogger.log();
            return;
        }
        getTag();
        StringDecoder.decode("", "");
        DebugLogger.log();
        if (!isAllowed(activity)) {
            getTag();
            StringDecoder.decode("", "");
            DebugLogger.log();
            return;
        }
        getTag();
        StringDecoder.decode("", "");
        DebugLogger.log();
        if (activity == null) {
            return;
        }
        if (this.container == null) {
            return;
        }
        if (pendingView != null) {
            getTag();
            StringDecoder.decode("", "");
            DebugLogger.log();
            showAd(activity, this.container);
            return;
        }
        getTag();
        StringDecoder.decode("", "");
        DebugLogger.log();
        getTag();
        StringDecoder.decode("", "");
        DebugLogger.log();
        if (this.isBlocked(activity)) {
            getTag();
            StringDecoder.decode("", "");
            DebugLogger.log();
            return;
        }
        this.loadingAnimation = loadingAnimation;
        if (this.loadingAnimation != null) {
            this.container.setVisibility(View.VISIBLE);
            this.container.removeAllViews();
            if (this.loadingAnimation.getParent() != null) {
                ((ViewGroup) this.loadingAnimation.getParent()).removeView(this.loadingAnimation);
            }
            this.container.addView(this.loadingAnimation);
            this.loadingAnimation.start();
        }
        if (pendingAd != null) {
            getTag();
            StringDecoder.decode("", "");
            DebugLogger.log();
            return;
        }
        getTag();
        StringDecoder.decode("", "");
        DebugLogger.log();
        this.adHelper = createAdHelper();
        ADRequestList requestList = new ADRequestList(new ViewAdListener() {

            @Override
            public final void onViewClicked(View v, AdLoadResult result) {
                String prefix = StringDecoder.decode("", "");
                AnalyticsLogger.log(prefix + getTag());
                if (result.info != null) {
                    getTag();
                    StringDecoder.decode("", "");
                    StringDecoder.decode("", "");
                    StringDecoder.decode("", "");
                    StringDecoder.decode("", "");
                    result.info.describe();
                    DebugLogger.log();
                } else {
                    getTag();
                    StringDecoder.decode("", "");
                    StringDecoder.decode("", "");
                    StringDecoder.decode("", "");
                    DebugLogger.log();
                }
                if (v != null) {
                    if (v instanceof ViewGroup) {
                        ((ViewGroup) v).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                    }
                    pendingView = v;
                    if (adHelper != null) {
                        adHelper.onAdShown();
                    }
                }
                if (!loading) {
                    getTag();
                    StringDecoder.decode("", "");
                    Objects.toString(BannerAdManager.this.container);
                    DebugLogger.log();
                    if (BannerAdManager.this.container != null) {
                        BannerAdManager.this.showAd(activity, BannerAdManager.this.container);
                    }
                } else {
                    getTag();
                    StringDecoder.decode("", "");
                    DebugLogger.log();
                }
            }

            @Override
            public final void onAdLoaded(AdLoadResult result) {
                if (result.info != null) {
                    getTag();
                    StringDecoder.decode("", "");
                    StringDecoder.decode("", "");
                    StringDecoder.decode("", "");
                    StringDecoder.decode("", "");
                    result.info.describe();
                    DebugLogger.log();
                } else {
                    getTag();
                    StringDecoder.decode("", "");
                    StringDecoder.decode("", "");
                    StringDecoder.decode("", "");
                    DebugLogger.log();
                }
                if (adHelper != null) {
                    adHelper.onAdClicked(getTag());
                }
                loadTime = 0L;
            }

            @Override
            public final void onAdFailed(AdError2 error) {
                String prefix = StringDecoder.decode("", "");
                AnalyticsLogger.log(prefix + getTag() + StringDecoder.decode("", "") + error.toString());
                pendingAd = null;
                loadTime = 0L;
                if (adHelper != null) {
                    adHelper.onAdClosed();
                }
                getTag();
                StringDecoder.decode("", "");
                Objects.toString(BannerAdManager.this.container);
                StringDecoder.decode("", "");
                error.toString();
                DebugLogger.log();
                if (BannerAdManager.this.container != null) {
                    BannerAdManager.this.container.removeAllViews();
                }
            }

        });
        requestList.addAll(getAdRequests(activity));
        BannerLoader adLoader = new BannerLoader();
        adLoader.loadCallback = new BannerLoader.LoadCallback(adLoader);
        pendingAd = adLoader;
        try {
            AnalyticsLogger.log(StringDecoder.decode("", "") + getTag());
            pendingAd.load(activity, requestList);
            loadTime = System.currentTimeMillis();
            getTag();
            StringDecoder.decode("", "");
            AppInfo.record(activity);
            DebugLogger.log();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void destroyAds(Activity activity) {
        if (nativeAd != null) {
            nativeAd.destroy(activity);
            nativeAd = null;
        }
        if (pendingAd != null) {
            pendingAd.destroy(activity);
            pendingAd = null;
        }
        adView = null;
        pendingView = null;
        clearHelper();
        release();
    }

    public final void showAd(Activity activity, ViewGroup container) {
        if (BillingConfigImpl.INSTANCE.isEntranceEnabled()) {
            StringDecoder.decode("", "");
            DebugLogger.log();
            removeAdViews();
            if (container != null) {
                container.removeAllViews();
            }
            return;
        }
        if (container == null) {
            if (adHelper != null) {
                adHelper.onAdAction(false, activity);
            }
            return;
        }
        if (activity == null) {
            if (adHelper != null) {
                adHelper.onAdAction(false, activity);
            }
            return;
        }
        if (pendingView == null && adView == null) {
            if (adHelper != null) {
                adHelper.onAdAction(false, activity);
            }
            return;
        }
        try {
            // A freshly loaded view replaces the current one, and its loader becomes the active one
            if (pendingView != null) {
                adView = pendingView;
                pendingView = null;
                if (pendingAd != null) {
                    if (nativeAd != null) {
                        nativeAd.destroy(activity);
                        nativeAd = null;
                    }
                    nativeAd = pendingAd;
                    pendingAd = null;
                }
            }
            if (adView != null) {
                removeAdViews();
                container.removeAllViews();
                container.addView(adView);
                if (adHelper != null) {
                    adHelper.onAdAction(true, activity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
