package app.docx.ui;

import app.listener3.FloatHideListener;
import strings.StringDecoder;
import app.config.UserConfig;
import touch.ClickHelper;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import lib.android.wps.viewer.BaseViewerActivity;
import lib.android.wps.viewer.BaseWPSViewerActivity;
import lib.android.pdfeditor.viewer.widget.FloatView;

import word.office.pelrevik.document.docx.reader.MainActivity;
import word.office.pelrevik.document.docx.reader.ReaderApplication;
import word.office.pelrevik.document.docx.reader.ui.activity.ShareAct;
import word.office.pelrevik.document.docx.reader.ui.viewer.wps.WPSViewerActivity;

public final class DispatchTask implements Runnable {
    public final int type;
    public final Object target;

    public DispatchTask(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
            RecyclerView.Adapter adapter = ((RecentTab) target).adapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                    return;
                }
                return;
            case 1:
                ReaderApplication application = (ReaderApplication) target;
                try {
                    UserConfig userConfig = UserConfig.getInstance(application);
                    userConfig.newFeatureOpenAppCount++;
                    userConfig.save(application);
                } catch (Exception ignored){
                }

                return;
            case 2:
                ClickHelper touchHelper = (ClickHelper) target;
                if (touchHelper.clickPending) {
                    touchHelper.clickPending = false;
                    View root = touchHelper.view;
                    try {
                        root.performClick();
                        return;
                    } catch (Throwable e) {
                        e.printStackTrace();
                        return;
                    }
                }
                return;
            case 3:
                ((BaseViewerActivity) target).onDelayedUpdate();
                return;
            case 4:
                BaseWPSViewerActivity activity = (BaseWPSViewerActivity) target;
                if (activity.isAlive()) {
                    activity.onViewerReady();
                    return;
                }
                return;
            case 5:
                FloatView floatView = (FloatView) target;
                floatView.hidden = true;
                float halfWidth = floatView.getWidth() / 2.0f;
                ViewGroup.LayoutParams layoutParams = floatView.getLayoutParams();
                float widthDiff = -(halfWidth + (layoutParams instanceof ViewGroup.MarginLayoutParams ? ((ViewGroup.MarginLayoutParams) layoutParams).getMarginStart() : 0));
                if (StringDecoder.isRtl(floatView.getContext())) {
                    float rtlHalfWidth = floatView.getWidth() / 2.0f;
                    ViewGroup.LayoutParams rtlLayoutParams = floatView.getLayoutParams();
                    widthDiff = rtlHalfWidth + (rtlLayoutParams instanceof ViewGroup.MarginLayoutParams ? ((ViewGroup.MarginLayoutParams) rtlLayoutParams).getMarginStart() : 0);
                }
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(floatView, "translationX", 0.0f, widthDiff);
                ObjectAnimator objectAnimatorAlpha = ObjectAnimator.ofFloat(floatView, "alpha", 1.0f, 0.5f);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.setDuration(200L);
                animatorSet.setInterpolator(new AccelerateInterpolator());
                animatorSet.playTogether(objectAnimator, objectAnimatorAlpha);
                animatorSet.addListener(new FloatHideListener(floatView));
                animatorSet.start();
                return;
            case 6:
                ((MainActivity) target).refresh(false, false);
                return;
            case 7:
                ((ShareAct) target).finish();
                return;
            case 8:
                WPSViewerActivity wpsActivity = (WPSViewerActivity) target;
                if (wpsActivity.isActive()) {
                    wpsActivity.askBeforeExit = false;
                    wpsActivity.finish();
                    return;
                }
                return;
            default:
                ((com.google.firebase.installations.a_2) target).b();
                return;
        }
    }
}
