package app.docx.ui;

import analytics.Tracker;

import strings.StringDecoder;
import app.config.AppConfig;
import app.config.EventConfig;
import debug.DebugLogger;
import app.executor2.TaskExecutor;
import app.rate.RateConfig;
import app.rate.RateDialogShowListener;
import app.rate.RateFeedbackCallback;
import app.rate.RateManager;
import app.rate.RateResetTask;
import app.rate.RateShowListener;
import app.rate2.LottieDialog;
import app.rate2.RateBottomSheetDialog;
import app.referrer.CampaignParser;
import touch.ClickHelper;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Trace;
import android.text.TextUtils;
import android.view.View;

import androidx.core.graphics.TypefaceCompatUtil;
import androidx.core.provider.FontsContractCompat;
import androidx.emoji2.text.MetadataRepo;
import androidx.recyclerview.widget.RecyclerView;

import emoji.FontMetadataLoader;

import java.nio.ByteBuffer;

import lib.android.pdfeditor.viewer.PDFPreviewActivity;

import word.office.pelrevik.document.docx.reader.MainActivity;
import word.office.pelrevik.document.docx.reader.ScaleCheckRunnable;
import word.office.pelrevik.document.docx.reader.billing.ui.BaseSubscriptionActivity;
import word.office.pelrevik.document.docx.reader.ui.SplashAct;

public final class SwitchTask implements Runnable {
    public final int kind;
    public final Object target;

    public SwitchTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        int gone = 8;
        // Each kind runs a different deferred action on its target.
        switch (kind) {
            case 0:
                RecyclerView.Adapter adapter = ((FileListFragment) target).adapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                return;
            case 1: {
                PDFPreviewActivity activity = (PDFPreviewActivity) target;
                if (activity.fullscreen || activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
                    activity.bottomBar.setVisibility(gone);
                    return;
                }
                View uiFrame = activity.bottomBar;
                if (!activity.bottomBarHidden) {
                    gone = 0;
                }
                uiFrame.setVisibility(gone);
                activity.updateBottomContainer();
                return;
            }
            case 2: {
                FontMetadataLoader loader = (FontMetadataLoader) target;
                synchronized (loader.lock) {
                    if (loader.callback == null) {
                        return;
                    }
                }
                // Builds the emoji typeface and metadata, then reports the result to the callback.
                try {
                    FontsContractCompat.FontInfo result = loader.retrieveFontInfo();
                    int code = result.getResultCode();
                    if (code != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + code + ")");
                    }
                    MetadataRepo metadataList;
                    Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                    try {
                        Typeface buildTypeface = loader.helper.buildTypeface(loader.context, result);
                        ByteBuffer byteBuffer = TypefaceCompatUtil.mmap(loader.context, null, result.getUri());
                        if (byteBuffer == null || buildTypeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        Trace.beginSection("EmojiCompat.MetadataRepo.create");
                        try {
                            metadataList = MetadataRepo.create(buildTypeface, byteBuffer);
                        } finally {
                            Trace.endSection();
                        }
                    } finally {
                        Trace.endSection();
                    }
                    synchronized (loader.lock) {
                        if (loader.callback != null) {
                            loader.callback.onLoaded(metadataList);
                        }
                    }
                    loader.cleanUp();
                } catch (Throwable t) {
                    synchronized (loader.lock) {
                        if (loader.callback != null) {
                            loader.callback.onFailed(t);
                        }
                    }
                    loader.cleanUp();
                }
                return;
            }
            case 3:
                ClickHelper clickHelper = (ClickHelper) target;
                if (clickHelper.pressed) {
                    clickHelper.pressed = false;
                }
                return;
            case 4:
                ((s8.c_2) target).b.e.prefetchDefaultFontManager();
                return;
            case 5:
                Context context = (Context) target;
                EventConfig config = EventConfig.getInstance(context);
                final long count = config.oneTimesOpenFiles;
                if (CampaignParser.loggingEnabled) {
                    if (!CampaignParser.consentGranted && count > 0L) {
                        Tracker.logOpenEvent(context, StringDecoder.decode("", "") + count);
                        EventConfig.getInstance(context).oneTimesOpenFiles = 0L;
                        EventConfig.getInstance(context).save(context);
                        return;
                    }
                    return;
                } else if (!CampaignParser.consentGranted && count > 0L) {
                    Tracker.logOpenEvent(context, StringDecoder.decode("", "") + count);
                    EventConfig.getInstance(context).oneTimesOpenFiles = 0L;
                    EventConfig.getInstance(context).save(context);
                    return;
                } else {
                    return;
                }
            case 6:
                MainActivity activity = (MainActivity) target;
                if (!activity.skipPromptsOnce) {
                    activity.skipPromptsOnce = activity.getIntent().getBooleanExtra(StringDecoder.decode("", ""), false);
                }
                if (activity.skipPromptsOnce) {
                    activity.skipPromptsOnce = false;
                    return;
                } else if (MainActivity.promptsBlocked) {
                    return;
                } else {
                    StringDecoder.decode("", "");
                    DebugLogger.log();
                    if (!RateManager.feedbackShown && !RateManager.isRateBlocked(activity) && !RateConfig.getInstance(activity).rated5Stars && !RateConfig.getInstance(activity).isShowedAsk && RateConfig.getInstance(activity).previewCount != 0 && (System.currentTimeMillis() - RateConfig.getInstance(activity).rateShowTime) / 3600000 >= 24) {
                        String scene = StringDecoder.decode("", "");
                        Tracker.logEvent(activity, StringDecoder.decode("", ""), scene);
                        RateBottomSheetDialog bottomSheetDialog = new RateBottomSheetDialog(activity, new RateFeedbackCallback(activity));
                        bottomSheetDialog.initialize();
                        bottomSheetDialog.setOnShowListener(new RateShowListener(activity));
                        RateManager.feedbackShown = true;
                        bottomSheetDialog.show();
                    }
                    if (!RateManager.isRateBlocked(activity) && !RateManager.canShowRatePrompt(activity) && !RateConfig.getInstance(activity).rated5Stars && RateConfig.getInstance(activity).rateCount <= 2) {
                        long currentTime = System.currentTimeMillis();
                        long showOneTime = RateConfig.getInstance(activity).rateShowTime;
                        boolean enable = true;
                        if (AppConfig.getInstance(activity).openDebug) {
                            enable = AppConfig.getInstance(activity).limitRateOne;
                        }
                        long diffTime = (currentTime - showOneTime) / 3600000;
                        if (diffTime >= 24 || !enable) {
                            String onceAllRateScene = RateConfig.getInstance(activity).allRateScenes;
                            String currRateScene = RateConfig.getInstance(activity).currentScene;
                            if (!TextUtils.isEmpty(currRateScene) && !onceAllRateScene.contains(currRateScene)) {
                                if (TextUtils.equals(currRateScene, RateManager.SECONDARY_KEY_NAME)) {
                                    RateManager.currentScene = StringDecoder.decode("", "");
                                } else if (TextUtils.equals(currRateScene, RateManager.PRIMARY_KEY_NAME)) {
                                    RateManager.currentScene = StringDecoder.decode("", "");
                                } else if (TextUtils.equals(currRateScene, RateManager.TERTIARY_KEY_NAME)) {
                                    RateManager.currentScene = StringDecoder.decode("", "");
                                } else if (TextUtils.equals(currRateScene, RateManager.QUATERNARY_KEY_NAME)) {
                                    RateManager.currentScene = StringDecoder.decode("", "");
                                }
                                StringDecoder.decode("", "");
                                StringDecoder.decode("", "");
                                StringDecoder.decode("", "");
                                RateConfig.getInstance(activity).allRateScenes = onceAllRateScene + currRateScene;
                                RateConfig.getInstance(activity).setCurScene("");
                                RateConfig.getInstance(activity).rateCount++;
                                RateConfig.getInstance(activity).save(activity);
                                RateManager.ratingSubmitted = false;
                                RateManager.showRateDialog(activity);
                            }
                        }
                    }
                    if (!RateManager.dialogVisible && RateManager.isRateEnabled) {
                        LottieDialog lottieDialog = LottieDialog.Factory.create(activity);
                        lottieDialog.closeCallback = new RateResetTask();
                        lottieDialog.setOnShowListener(new RateDialogShowListener());
                        RateManager.dialogVisible = true;
                        lottieDialog.show();
                        RateManager.isRateEnabled = false;
                    }
                    if (RateManager.isRateBlocked(activity) || RateConfig.getInstance(activity).rated5Stars) {
                        activity.showRateEntry = false;
                        activity.rateEntryView.setVisibility(View.GONE);
                    }
                    if (!RateManager.canShowRatePrompt(activity) && !RateManager.canShowFeedbackPrompt(activity) && !RateManager.isRateEnabled && !RateManager.feedbackShown && !RateManager.dialogShowing && !RateManager.dialogVisible) {
                        TaskExecutor.getInstance().execute(new ScaleCheckRunnable(activity));
                        return;
                    }
                    return;
                }
            case 7:
                BaseSubscriptionActivity.Companion subscriptionLauncher = BaseSubscriptionActivity.Companion;
                BaseSubscriptionActivity subscriptionActivity = (BaseSubscriptionActivity) target;
                if (!subscriptionActivity.isFinishing()) {
                    View view = subscriptionActivity.loadingView;
                    if (view != null) {
                        view.setVisibility(View.VISIBLE);
                        return;
                    }
                    return;
                }
                return;
            default:
                SplashAct splash = (SplashAct) target;
                StringDecoder.decode("", "");
                System.nanoTime();
                StringDecoder.decode("", "");
                DebugLogger.log();
                splash.proceed();
                return;
        }
    }

    public SwitchTask(SplashAct target, long duration) {
        kind = 8;
        this.target = target;
    }
}
