package app.ads3;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.android.gms.ads.AdActivity;

import java.util.Objects;
import java.util.Stack;

import ltd.lippu.common.core.activity.PolicyActivity;

import word.office.pelrevik.document.docx.reader.MainActivity;
import word.office.pelrevik.document.docx.reader.billing.BillingConfigImpl;
import word.office.pelrevik.document.docx.reader.billing.ui.BaseSubscriptionActivity;
import word.office.docxviewer.document.docx.reader.billing.ui.FreeTrailTipsActivity;
import word.office.pelrevik.document.docx.reader.ui.LanguageChooseActivity;
import word.office.docxviewer.document.docx.reader.ui.ShortcutProxyActivity;
import word.office.pelrevik.document.docx.reader.ui.SplashAct;
import word.office.pelrevik.document.docx.reader.ui.WelcomeAct;
import word.office.pelrevik.document.docx.reader.ui.WelcomeOpenAdsActivity;
import word.office.pelrevik.document.docx.reader.ui.a.NativeQuickCloseAdActivity;
import word.office.pelrevik.document.docx.reader.ui.a.ReaderFeedbackActivity;
import word.office.pelrevik.document.docx.reader.ui.activity.ShareAct;
import word.office.pelrevik.document.docx.reader.ui.viewer.pdf.PDFRewardActivity;
import word.office.pelrevik.document.docx.reader.ui.viewer.pdf.PDFViewerActivity;
import word.office.pelrevik.document.docx.reader.ui.viewer.pdf.RewardAdManager;
import word.office.pelrevik.document.docx.reader.ui.viewer.wps.WPSViewerActivity;
import word.office.pelrevik.document.docx.reader.ui.viewer.wps.WpsAdManager;
import word.office.pelrevik.document.docx.reader.ui.viewer.wps.WpsRewardActivity;
import word.office.pelrevik.document.docx.reader.util.defaultReader.ResetOpenWithGuideActivity;
import word.office.pelrevik.document.docx.reader.util.defaultReader.SettingOpenWithGuideAActivity;
import word.office.pelrevik.document.docx.reader.util.defaultReader.SettingOpenWithGuideBActivity;
import word.office.pelrevik.document.docx.reader.util.defaultReader.SettingOpenWithGuideCActivity;

import app.ads4.AdController;
import app.ads4.AdManager;
import app.ads4.AppOpenAdManager;
import app.ads4.PreviewAdManager;
import app.ads4.QuickCloseAdManager;
import app.ads4.QuickCloseManager;
import app.ads4.RewardAds;
import app.logging.AdDebugLog;
import app.rate.RateManager;
import strings.StringDecoder;

public final class AdLifecycleTracker implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    public Activity currentActivity;

    static {
        StringDecoder.decode("","");
    }

    public static boolean skipStartFlag = false;
    public static boolean adsPaused = false;

    public static boolean adShownFlag = false;
    public static boolean mainAdShown = false;

    public static boolean skipNextAd = false;

    public static final Stack<Activity> activityStack = new Stack<>();

    public static void finishAllViewers() {
        for (Activity activity : activityStack) {
            if (activity instanceof PDFViewerActivity) {
                PDFViewerActivity pDFViewerActivity = (PDFViewerActivity) activity;
                pDFViewerActivity.forceClosed = true;
                pDFViewerActivity.finish();
            }
            if (activity instanceof WPSViewerActivity) {
                WPSViewerActivity wPSViewerActivity = (WPSViewerActivity) activity;
                wPSViewerActivity.forceClosed = true;
                wPSViewerActivity.finish();
            }
            if ((activity instanceof ResetOpenWithGuideActivity)
                    || (activity instanceof SettingOpenWithGuideAActivity)
                    || (activity instanceof SettingOpenWithGuideBActivity)
                    || (activity instanceof SettingOpenWithGuideCActivity)) {
                activity.finish();
            }
        }
    }

    public static void skipNextStart() {
        StringDecoder.decode("","");
        AdDebugLog.log();
        skipStartFlag = true;
    }


    public static void pauseAds() {
        StringDecoder.decode("","");
        AdDebugLog.log();
        adsPaused = true;
    }

    public static void resumeAds() {
        StringDecoder.decode("","");
        AdDebugLog.log();
        adsPaused = false;
    }


    public final boolean isRewardShowing() {
        boolean isTrialTips = this.currentActivity instanceof FreeTrailTipsActivity;
        boolean showing = true;
        if (!isTrialTips && !AdController.getInstance().blocked) {
            WpsAdManager wpsAdManager = WpsAdManager.getInstance();
            Activity activity = this.currentActivity;
            if (!wpsAdManager.rewardShowing) {
                if (activity instanceof WpsRewardActivity) {
                    Dialog dialog = ((WpsRewardActivity) activity).rewardDialog;
                    if (dialog != null && dialog.isShowing()) {
                        return showing;
                    }
                }
                RewardAdManager rewardAdManager = RewardAdManager.getInstance();
                Activity activity1 = this.currentActivity;
                if (!rewardAdManager.loading) {
                    if (activity1 instanceof PDFRewardActivity) {
                        Dialog dialog1 = ((PDFRewardActivity) activity1).rewardDialog;
                        if (dialog1 != null && dialog1.isShowing()) {
                            return showing;
                        }
                    }
                    showing = false;
                }
            }
        }
        return showing;
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (activityStack != null) {
            activityStack.add(activity);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activityStack != null) {
            activityStack.remove(activity);
        }
        currentActivity = null;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
        if (BillingConfigImpl.INSTANCE.isEntranceEnabled()) {
            return;
        }
        if (currentActivity != null) {
            StringDecoder.decode("","").concat(currentActivity.getClass().getSimpleName());
            AdDebugLog.log();
            if (currentActivity instanceof AdActivity || currentActivity instanceof WelcomeAct || currentActivity instanceof SplashAct || currentActivity instanceof WelcomeOpenAdsActivity || isRewardShowing() || currentActivity instanceof ShareAct || (currentActivity instanceof ShortcutProxyActivity) || (currentActivity instanceof ResetOpenWithGuideActivity) || (currentActivity instanceof BaseSubscriptionActivity) || (currentActivity instanceof LanguageChooseActivity)) {
                StringDecoder.decode("","").concat(currentActivity.getClass().getSimpleName());
                AdDebugLog.log();
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
        StringDecoder.decode("","").concat(currentActivity.getClass().getSimpleName());
        AdDebugLog.log();
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        if (BillingConfigImpl.INSTANCE.isEntranceEnabled()) {
            return;
        }
        StringDecoder.decode("","");
        AdDebugLog.log();
        if (skipStartFlag) {
            skipStartFlag = false;
            StringDecoder.decode("","");
            AdDebugLog.log();
            return;
        }

        if (adsPaused) {
            StringDecoder.decode("","");
            AdDebugLog.log();
            return;
        }

        // Another full-screen ad is already on screen
        if (AdController.getInstance().adShowing
                || PreviewAdManager.getInstance().adShowing
                || RewardAds.getInstance().adShowing) {
            StringDecoder.decode("","");
            AdDebugLog.log();
            return;
        }

        if (currentActivity != null) {
            if (currentActivity instanceof SplashAct
                    || currentActivity instanceof ShareAct
                    || currentActivity instanceof AdActivity
                    || currentActivity instanceof  WelcomeAct
                    || currentActivity instanceof ReaderFeedbackActivity
                    || isRewardShowing()
                    || AdManager.isShowing()
                    || QuickCloseAdManager.isAdShowing()
                    || QuickCloseManager.isShowing
                    || currentActivity instanceof PolicyActivity ||
                    currentActivity instanceof WelcomeOpenAdsActivity ||
                    currentActivity instanceof ShortcutProxyActivity || (currentActivity instanceof ResetOpenWithGuideActivity) || (currentActivity instanceof BaseSubscriptionActivity) || (currentActivity instanceof LanguageChooseActivity) || (currentActivity instanceof NativeQuickCloseAdActivity)) {
                StringDecoder.decode("","");
                Objects.toString(currentActivity);
                AdDebugLog.log();
                return;
            }
            StringDecoder.decode("","");
            StringDecoder.decode("","");
            AdDebugLog.log();

            if (skipNextAd) {
                skipNextAd = false;
                StringDecoder.decode("","");
                AdDebugLog.log();
                return;
            }

            if ((currentActivity instanceof MainActivity)
                    && (RateManager.canShowRatePrompt(currentActivity)
                    || RateManager.canShowFeedbackPrompt(currentActivity))) {
                StringDecoder.decode("","");
                AdDebugLog.log();
                return;
            }

            adShownFlag = true;
            if (currentActivity instanceof MainActivity) {
                mainAdShown = true;
            }
            StringDecoder.decode("","").concat(currentActivity.getClass().getSimpleName());
            AdDebugLog.log();
            if (AppOpenAdManager.getInstance().isAdFresh(currentActivity)) {
                StringDecoder.decode("","").concat(currentActivity.getClass().getSimpleName());
                AdDebugLog.log();
                AppOpenAdManager.getInstance().showAd(currentActivity);
            } else {
                WelcomeOpenAdsActivity.launchWelcome(false, currentActivity);
            }
        }
    }

}
