package word.office.pelrevik.document.docx.reader.ui;

import app.config.AppConfig;

import app.files2.MainHandler;

import app.dispatch.BaseDocumentActivity;

import app.dispatch2.CallbackRunnable;

import app.listener.CallbackDispatcher;

import app.util2.ListenerAdapter;

import loader.AdLoadListener;

import check.ActivityChecker;

import app.util.StatusBarUtils;

import app.ads4.AppOpenAdManager;

import ad.AdConfig2;

import prefs.PreferenceReader;

import text.TextFormatter;

import debug.DebugLogger;

import strings.StringDecoder;

import app.util3.NetworkChecker;

import timer.TimeoutTimer;

import util.threads.DispatchTask;

import word.office.pelrevik.document.docx.reader.R;
import word.office.pelrevik.document.docx.reader.billing.SubscriptionPrefs;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import word.office.pelrevik.document.docx.reader.billing.BillingConfigImpl;

public class WelcomeOpenAdsActivity extends BaseDocumentActivity {
    public static final int INIT_FLAG;
    public TextView titleView;
    public TextView messageView;
    public LottieAnimationView lottieView;
    public boolean pendingShow;
    public long loadStartTime;
    public long loadEndTime;
    public long showStartTime;
    public long pauseStartTime;
    public long pausedDuration;
    public final String keyAdShown;
    public final String keyLoadStartTime;
    public final String keyLoadEndTime;
    public final String keyShowStartTime;
    public boolean adShown;
    public boolean isPaused;
    public TimeoutTimer timeoutTimer;
    public boolean fromEntry;
    public AnimatorSet animatorSet;

    static {
        INIT_FLAG = 0;
    }

    public WelcomeOpenAdsActivity() {
        this.pendingShow = false;
        this.loadStartTime = 0L;
        this.loadEndTime = 0L;
        this.showStartTime = 0L;
        this.pauseStartTime = 0L;
        this.pausedDuration = 0L;
        this.keyAdShown = StringDecoder.decode("", "");
        this.keyLoadStartTime = StringDecoder.decode("", "");
        this.keyLoadEndTime = StringDecoder.decode("", "");
        this.keyShowStartTime = StringDecoder.decode("", "");
        this.adShown = false;
        this.isPaused = false;
        this.timeoutTimer = null;
        this.fromEntry = false;
        this.animatorSet = null;
    }

    public static void launchWelcome(boolean fromEntry, Activity activity) {
        if (BillingConfigImpl.isEntranceEnabled()) {
            return;
        }
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        if (ActivityChecker.isExcluded(activity)) {
            StringDecoder.decode("", "");
            DebugLogger.print();
            return;
        }

        boolean openAdEnabled;
        if (BillingConfigImpl.isEntranceEnabled()) {
            DebugLogger.print();
            openAdEnabled = false;
        } else if (AppConfig.getInstance(activity).openDebug) {
            openAdEnabled = AdConfig2.getInstance(activity).isOpenBackOpenAd;
            DebugLogger.print();
        } else {
            openAdEnabled = "1".equals(PreferenceReader.getString("is_open_open_ad", "1"));
            DebugLogger.print();
        }
        if (!openAdEnabled) {
            StringDecoder.decode("", "");
            DebugLogger.print();
            return;
        }
        StringDecoder.decode("", "");
        DebugLogger.print();

        if (!NetworkChecker.isConnected(activity)) {
            StringDecoder.decode("", "");
            DebugLogger.print();
            return;
        }
        StringDecoder.decode("", "");
        DebugLogger.print();

        if (!AppOpenAdManager.getInstance().isIntervalElapsed(activity)) {
            StringDecoder.decode("", "");
            DebugLogger.print();
            return;
        }

        if (AppOpenAdManager.getInstance().isAdFresh(activity)) {
            StringDecoder.decode("", "");
            DebugLogger.print();
            AppOpenAdManager.getInstance().showAd(activity);
            return;
        }
        StringDecoder.decode("", "");
        DebugLogger.print();
        try {
            Intent intent = new Intent(activity, WelcomeOpenAdsActivity.class);
            intent.putExtra(StringDecoder.decode("", ""), fromEntry);
            activity.overridePendingTransition(0, 0);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            StringDecoder.decode("", "");
            e.getMessage();
            DebugLogger.print();
        }
    }

    @Override
    public final void initViews() {
        this.lottieView = (LottieAnimationView) findViewById(R.id.lottieAnimationView);
        this.titleView = (TextView) findViewById(R.id.welTitle);
        this.messageView = (TextView) findViewById(R.id.welMsg);
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_welcome_loading;
    }

    @Override
    public final void initListeners() {
        MainHandler.getInstance().runDelayed(new CallbackRunnable(this, 24), 100L);

        LottieAnimationView animationView = this.lottieView;
        if (animationView != null) {
            animationView.playAnimation();
            this.lottieView.setVisibility(View.VISIBLE);
        }
    }

    public final void tryShowAd() {
        if (this.fromEntry || isDestroyed() || isFinishing()) {
            StringDecoder.decode("", "");
            hashCode();
            DebugLogger.print();
            return;
        }

        // 如果广告正在展示
        if (AppOpenAdManager.getInstance().isShowing()) {
            StringDecoder.decode("", "");
            DebugLogger.print();
            return;
        }
        // 设置监听广告的回调
        AppOpenAdManager.getInstance().setCallback(new CallbackDispatcher(this, 3));

        // 广告是最新的
        if (AppOpenAdManager.getInstance().isAdFresh(this)) {
            AppOpenAdManager.getInstance().showAd(this);
        } else {
            // 广告不是最新的 延时展示
            showAdDelayed();
        }
    }

    public final void showAdDelayed() {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        MainHandler.getInstance().runDelayed(new DispatchTask(this, 18), 100L);
    }

    @Override
    public final void finish() {
        super.finish();
        StringDecoder.decode("", "");
        DebugLogger.print();
        overridePendingTransition(0, 0);
        this.loadStartTime = 0L;
        this.loadEndTime = 0L;
        this.showStartTime = 0L;
    }

    @Override
    public final void onBackPressed() {
        if (this.fromEntry) {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        boolean booleanValue;
        StatusBarUtils.init(this);
        super.onCreate(bundle);
        Intent launchIntent = getIntent();
        if (launchIntent != null) {
            this.fromEntry = launchIntent.getBooleanExtra(StringDecoder.decode("", ""), false);
        }

        if (bundle != null) {
            boolean restored = bundle.getBoolean(this.keyAdShown, false);
            this.adShown = restored;
            if (!restored && AppOpenAdManager.getInstance().consumePendingFlag()) {
                this.adShown = true;
            }
            this.loadStartTime = bundle.getLong(this.keyLoadStartTime);
            this.loadEndTime = bundle.getLong(this.keyLoadEndTime);
            this.showStartTime = bundle.getLong(this.keyShowStartTime);
            StringDecoder.decode("", "");
            StringDecoder.decode("", "");
            TextFormatter.concat("dSBYZClvUWQOaQJpPGgFaThsPG8ZIGkg", "rveNFcwW", "SSAgZAp0VXI8UxhvDU0gbCtpIW5XPSA=", "7LeFMI0S");
        } else {
            StringDecoder.decode("", "");
            DebugLogger.print();
        }
        StringDecoder.decode("", "");
        DebugLogger.print();
        if (AppOpenAdManager.getInstance().isAdFresh(this)) {
            tryShowAd();
        } else if (!this.adShown && !this.fromEntry && !isFinishing() && !isDestroyed()) {
            this.loadStartTime = System.currentTimeMillis();
            AppOpenAdManager.getInstance().setListener(new AdLoadListener(this));
            // 加载广告
            AppOpenAdManager.getInstance().loadAd(this);

            if (AppConfig.getInstance(this).openDebug) {
                booleanValue = AdConfig2.getInstance(this).isOpenAdBadMenOpen;
                DebugLogger.print();
            } else {
                String value = PreferenceReader.getString("open_ads_bad_men_125", "");
                DebugLogger.print();
                if (TextUtils.isEmpty(value)) {
                    DebugLogger.print();
                    value = "1";
                }
                booleanValue = "1".equals(value);
            }

            if (booleanValue) {
                StringDecoder.decode("", "");
                DebugLogger.print();
                return;
            }
            // 请求广告超时的时间
            long timeout;
            if (AppConfig.getInstance(this).openDebug) {
                timeout = AdConfig2.getInstance(this).openBackOpenAdReqTimeout;
                DebugLogger.print();
            } else {
                String value2 = PreferenceReader.getString("open_ads_req_timeout_125", "");
                DebugLogger.print();
                if (!TextUtils.isEmpty(value2)) {
                    try {
                        timeout = Long.parseLong(value2);
                    } catch (Exception e) {
                        e.printStackTrace();
                        e.getMessage();
                        DebugLogger.print();
                        timeout = 3000L;
                    }
                } else {
                    timeout = 3000L;
                }
                DebugLogger.print();
            }
            StringDecoder.decode("", "");
            DebugLogger.print();
            if (timeout > 0L) {
                TimeoutTimer timer = new TimeoutTimer(timeout, new ListenerAdapter(this, 4));
                this.timeoutTimer = timer;
                timer.start();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        StringDecoder.decode("", "");
        DebugLogger.print();
        TimeoutTimer timer = this.timeoutTimer;
        if (timer != null) {
            timer.cancel();
            this.timeoutTimer = null;
        }
        MainHandler.getInstance().cancelPending();
        AppOpenAdManager.getInstance().setListener(null);
        AppOpenAdManager.getInstance().setCallback(null);

        LottieAnimationView animationView = this.lottieView;
        if (animationView != null) {
            animationView.cancelAnimation();
            this.lottieView.clearAnimation();
        }
        AnimatorSet set = this.animatorSet;
        if (set != null) {
            set.cancel();
            this.animatorSet = null;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        StringDecoder.decode("", "");
        DebugLogger.print();
        AppOpenAdManager.getInstance().consumePendingFlag();

        this.isPaused = true;
        if (this.loadEndTime == 0L) {
            this.pauseStartTime = System.currentTimeMillis();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        TextFormatter.concat("G2FaayRwQE84ZQJBKz52PnRXMGwUbzllH3BUbixkF0E6dFB2DHRJICduPmU8dSVldGkmUx9vI0E0U0RjDmUXc3k9IA==", "2nt2P1md", "bSAxc3dlUmQxaBd3eGQLbmJlMXU9ZWE9IA==", "HKAX97UL");
        this.isPaused = false;
        // add the time spent paused while loadEndTime is still unset
        if (this.loadEndTime == 0L && this.pauseStartTime > 0L) {
            this.pausedDuration += System.currentTimeMillis() - this.pauseStartTime;
            this.pauseStartTime = 0L;
        }
        if (this.adShown) {
            showAdDelayed();
        } else if (this.pendingShow) {
            this.pendingShow = false;
            tryShowAd();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        StringDecoder.decode("", "");
        DebugLogger.print();
        if (bundle != null) {
            bundle.putBoolean(this.keyAdShown, this.adShown);
            bundle.putLong(this.keyLoadStartTime, this.loadStartTime);
            bundle.putLong(this.keyLoadEndTime, this.loadEndTime);
            bundle.putLong(this.keyShowStartTime, this.showStartTime);
        }
    }
}
