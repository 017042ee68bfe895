package word.office.pelrevik.document.docx.reader.ui.viewer.pdf;

import app.util.TaskRunner;

import holders.ActivityHolder;

import app.viewmodel.AdError2;

import app.dispatch3.DispatchRunnable;

import adholders.AdHolder;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.Objects;

import app.base.BaseActivity;

import app.listener.AdListener;

import app.ads3.AdGate;
import app.ads4.AdController;

import app.logs.AdConfig2;

import strings.StringDecoder;

import word.office.pelrevik.document.docx.reader.billing.SubscriptionPrefs;

public final class RewardAdManager {
    public AdHolder adHolder;
    public BaseActivity adObject;
    public RewardCallback callback;
    public Handler handler;
    public static RewardAdManager instance = null;
    public boolean loading;
    public boolean rewarded;
    public long startTime;
    public boolean timedOut;
    public long lastShownTime;

    static {
        StringDecoder.decode("", "");
    }

    public static synchronized RewardAdManager getInstance() {
        if (instance == null) {
            RewardAdManager rewardAdManager = new RewardAdManager();
            rewardAdManager.loading = false;
            rewardAdManager.callback = null;
            rewardAdManager.handler = new Handler(Looper.getMainLooper());
            rewardAdManager.timedOut = false;
            instance = rewardAdManager;
        }
        return instance;
    }

    public final void dismissAd(Activity activity) {
        StringDecoder.decode("", "");
        Objects.toString(this.adHolder);
        AdHolder adHolder2 = this.adHolder;
        if (adHolder2 != null) {
            adHolder2.destroy(activity);
            this.adHolder = null;
        }
        this.adObject = null;
    }

    public final boolean isAdReady(Activity activity) {
        AdHolder adHolder2 = this.adHolder;
        if (adHolder2 == null || !adHolder2.isLoaded()) {
            StringDecoder.decode("", "");
            return false;
        }
        if (this.lastShownTime != 0 && System.currentTimeMillis() - this.lastShownTime > AdConfig2.getRewardVideoAdLoadExpiredTime(activity)) {
            StringDecoder.decode("", "");
            dismissAd(activity);
            return false;
        }
        StringDecoder.decode("", "");
        return true;
    }

    public final void onTimeout(Activity activity, AdError2 adError2) {
        StringDecoder.decode("", "");
        Objects.toString(adError2);
        StringDecoder.decode("", "");
        if (!this.timedOut) {
            this.handler.removeCallbacksAndMessages(null);
            dismissAd(activity);
            long currentTimeMillis = System.currentTimeMillis() - this.startTime;
            StringDecoder.decode("", "");
            if (currentTimeMillis < 200) {
                this.handler.postDelayed(new TaskRunner(10, this, activity), 200 - currentTimeMillis);
            } else {
                RewardCallback rewardCallback = this.callback;
                if (rewardCallback != null) {
                    rewardCallback.onLoadFailed();
                }
            }
        }
    }

    public final void loadAd(BaseActivity baseActivity, AdListener adListener) {
        this.adObject = (BaseActivity) adListener;
        this.rewarded = false;
        if (isAdReady(baseActivity)) {
            this.lastShownTime = 0;
            this.loading = this.adHolder.show(baseActivity);
            StringDecoder.decode("", "");
            if (!this.loading) {
                this.adObject = null;
            } else if (this.adObject != null) {
                ((AdListener) this.adObject).onAdShow();
            }
        } else {
            if (AdGate.canShow(baseActivity)) {
                AdController.getInstance().callback = new ActivityHolder(this, 9);
                AdController.getInstance().showAd(baseActivity);
            }
        }
    }

    public final void scheduleTimeout(Activity activity) {
        int dailyLimit = SubscriptionPrefs.getInstance().getDailyLimit(activity);
        StringDecoder.decode("", "");
        this.timedOut = false;
        this.handler.removeCallbacksAndMessages(null);
        this.handler.postDelayed(new DispatchRunnable(11, this, activity), ((long) dailyLimit) * 1000);
    }
}
