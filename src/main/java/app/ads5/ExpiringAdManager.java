package app.ads5;

import adbase.ConfigStore;
import android.app.Activity;
import app.ads4.InterstitialLoader;
import app.logs.AdConfig2;
import strings.StringDecoder;
import debug.DebugLogger;

public abstract class ExpiringAdManager extends ConfigStore {
    public InterstitialLoader ad;
    public boolean loaded;
    public boolean shown;
    public long loadTime;
    public long showTime;

    public ExpiringAdManager() {
        super(0);
    }

    public abstract void reloadAd(Activity activity);

    public final boolean isAdFresh(Activity activity) {
        if (ad != null && ad.isLoaded()) {
            if (loadTime == 0 || System.currentTimeMillis() - loadTime <= AdConfig2.getAdLoadExpiredTime(activity)) {
                return true;
            }
            // The cached ad has outlived its expiry time, so a new one is requested
            getTag();
            StringDecoder.decode("", "");
            DebugLogger.log();
            reloadAd(activity);
        }
        return false;
    }

    public final boolean releaseAd() {
        if (ad != null) {
            getTag();
            StringDecoder.decode("", "");
            DebugLogger.log();
            return true;
        }
        return false;
    }
}
