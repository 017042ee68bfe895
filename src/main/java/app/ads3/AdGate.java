package app.ads3;

import android.app.Activity;
import android.text.TextUtils;

import app.ads4.AdManager;
import app.ads4.PreviewAdManager;
import app.ads4.QuickCloseAdManager;
import app.ads4.RewardAds;
import app.base.BaseActivity;
import listeners.AdListener;
import app.logs.AdLogStore;
import strings.StringDecoder;

public final class AdGate {

    public static final int DEFAULT_TYPE = 0;
    public int type;
    public String name;
    public AdListener provider;


    public static final class SingletonHolder {
        public static final AdGate INSTANCE;

        static {
            AdGate adGate = new AdGate();
            adGate.name = StringDecoder.decode("", "");
            adGate.type = -1;
            INSTANCE = adGate;
        }
    }

    public static String getStateLabel(AdGate adGate, int opId) {
        String IDLE = StringDecoder.decode("", "");
        if (opId == 1) {
            IDLE = StringDecoder.decode("", "");
        }else if(opId == 3){
            IDLE = StringDecoder.decode("", "");
        }else if(opId == 2){
            IDLE = StringDecoder.decode("", "");
        }else if(opId==4){
            IDLE = StringDecoder.decode("", "");
        }else if(opId == 5){
            IDLE = StringDecoder.decode("", "");
        }else if(opId == 6){
            IDLE = StringDecoder.decode("", "");
        }else if(opId == 7){
            IDLE = StringDecoder.decode("", "");
        }else if(opId == 8){
            IDLE = StringDecoder.decode("", "");
        }else if (opId==9){
            IDLE = StringDecoder.decode("", "");
        }else if (opId == 10){
            IDLE = StringDecoder.decode("", "");
        }else if (opId == 11){
            IDLE = StringDecoder.decode("", "");
        }
        return IDLE;
    }


    static {
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
    }

    public static boolean shouldShowAd(Activity activity) {
        if (TextUtils.equals(AdLogStore.getLogKey(activity),StringDecoder.decode("",""))) {
            return AdManager.isNativeAdReady(activity) || AdManager.isInterstitialValid(activity) ||
                    QuickCloseAdManager.isNativeReady(activity) || QuickCloseAdManager.isInterstitialReady(activity);
        }
        return PreviewAdManager.getInstance().isAdLoaded(activity) || RewardAds.getInstance().isAdLoaded(activity);
    }


    public static boolean canShow(BaseActivity activity) {
        if (PreviewAdManager.getInstance().isAdReady(activity)||RewardAds.getInstance().isAdReady(activity)) {
            return true;
        }
        return false;
    }
}
