package app.listeners;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentRestore;

import com.inmobi.media.O4_2;

import analytics.Tracker;

import app.referrer.CampaignParser;

import strings.StringDecoder;

import lib.android.pdfeditor.viewer.PDFPreviewActivity;
import lib.android.pdfeditor.viewer.widget.FloatView;
import lib.android.wps.viewer.BaseViewerActivity;

import scheduler.TaskScheduler;

import word.office.pelrevik.document.docx.reader.ui.viewer.wps.WPSViewerActivity;

public final class DispatchRunnable implements Runnable {
    public final int action;
    public final Object target;

    public DispatchRunnable(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        int action = this.action;
        Object target = this.target;
        switch (action) {
            case 0:
                PDFPreviewActivity previewActivity = (PDFPreviewActivity) target;
                if (!previewActivity.bottomBarDisabled && previewActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    previewActivity.bottomContainer.setVisibility(!previewActivity.bottomContainerHidden ? View.VISIBLE : View.GONE);
                    previewActivity.updateBottomContainer();
                    return;
                }
                previewActivity.bottomContainer.setVisibility(View.GONE);
                return;
            case 1:
                O4_2.a((O4_2) target);
                return;
            case 2:
                ((FloatView) target).reset();
                return;
            case 3:
                FragmentRestore.restoreViewRegistry((Fragment) target);
                return;
            case 4:
                BaseViewerActivity baseViewerActivity = (BaseViewerActivity) target;
                if (baseViewerActivity.isAlive()) {
                    View view = baseViewerActivity.loadingView;
                    if (view != null) {
                        view.setVisibility(View.GONE);
                        return;
                    }
                    return;
                }
                return;
            case 5:
                ((TaskScheduler.PendingTask) target).execute();
                return;
            case 6:
                FloatView floatView = (FloatView) target;
                if (floatView.hidden) {
                    floatView.hidden = false;
                }
                // Slide in from the start edge; the direction flips for right-to-left layouts
                float width = floatView.getWidth() / 2.0f;
                ViewGroup.LayoutParams layoutParams = floatView.getLayoutParams();
                float startX = -(width + ((layoutParams instanceof ViewGroup.MarginLayoutParams ? ((ViewGroup.MarginLayoutParams) layoutParams).getMarginStart() : 0)));
                if (StringDecoder.isRtl(floatView.getContext())) {
                    float width2 = floatView.getWidth() / 2.0f;
                    ViewGroup.LayoutParams layoutParams2 = floatView.getLayoutParams();
                    startX = width2 + (layoutParams2 instanceof ViewGroup.MarginLayoutParams ? ((ViewGroup.MarginLayoutParams) layoutParams2).getMarginStart() : 0);
                }
                ObjectAnimator ofFloat = ObjectAnimator.ofFloat(floatView, "translationX", new float[]{startX, 0.0f});
                ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(floatView, "alpha", new float[]{0.5f, 1.0f});
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.setDuration(200);
                animatorSet.setInterpolator(new AccelerateInterpolator());
                animatorSet.playTogether(new Animator[]{ofFloat, ofFloat2});
                animatorSet.addListener(new AnimationListener(floatView, 4));
                animatorSet.start();
                return;
            case 7:
                boolean enabled = CampaignParser.loggingEnabled;
                Context context = (Context) target;
                if (enabled) {
                    Tracker.logOpenEvent(context, StringDecoder.decode("", ""));
                    return;
                } else {
                    Tracker.logOpenEvent(context, StringDecoder.decode("", ""));
                    return;
                }
            case 8:
                WPSViewerActivity wpsViewerActivity = (WPSViewerActivity) target;
                if (!wpsViewerActivity.isFinishing() && !wpsViewerActivity.isDestroyed() && !wpsViewerActivity.readEventLogged) {
                    Tracker.logBillingEvent(wpsViewerActivity, wpsViewerActivity.getDocumentType().name().toLowerCase(), StringDecoder.decode("", ""));
                    wpsViewerActivity.readEventLogged = true;
                    return;
                }
                return;
            default:
                ((com.google.firebase.installations.a_2) target).b();
                return;
        }
    }
}
