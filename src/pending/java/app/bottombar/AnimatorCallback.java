/*
 * One animator listener class whose kind number, fixed at construction, picks the behaviour and
 * decides what the target object must be cast to. Kind 0 clears h0 on a bottom app bar when the
 * animation ends; kind 1 resets a PDF preview screen after a scroll animation; kind 2 notifies
 * scan listeners; kind 4 resets a tap detector and restarts its animator. On start, only kind 3
 * acts, showing a fader. Any other kind falls back to the base adapter's behaviour.
 */
package app.bottombar;

import app.ripple.ScanRunnable;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

import app.motion.FadeTarget;
import app.motion.TapDetector;

import java.util.ArrayList;

import app.anim.ScanListener;

import lib.android.pdfeditor.ReaderView;
import lib.android.pdfeditor.scroll.ZjScrollHandle;
import lib.android.pdfeditor.viewer.PDFPreviewActivity;

public final class AnimatorCallback extends AnimatorListenerAdapter {

    public final int kind;
    public final Object target;

    public AnimatorCallback(Object obj, int r2) {

        this.kind = r2;
        this.target = obj;
    }

    private final void handleAnimationFinished(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                // The target must be a BottomAppBar for kind 0, or the cast throws.
                BottomAppBar bottomAppBar = (BottomAppBar) obj;
                int i2 = BottomAppBar.C0;
                bottomAppBar.h0 = null;
                return;
            case 1:
                // Tells the scroll handle's reader view, when both exist, that the scroll
                // animation ended, then puts the content view back to zero vertical translation.
                PDFPreviewActivity activity = (PDFPreviewActivity) obj;
                ZjScrollHandle zjScrollHandle = activity.scrollHandle;
                if (zjScrollHandle != null) {
                    ReaderView view = zjScrollHandle.readerView;
                    if (view != null) {
                        view.onScrollAnimationEnd();
                    }
                }
                activity.contentView.setTranslationY(0.0f);
                return;
            case 2:
                super.onAnimationEnd(animator);
                ScanRunnable runnable = (ScanRunnable) obj;
                // prepare runs first; listeners are then told of the scan's end only when the list
                // exists and the scan is not already marked finished.
                ScanRunnable.prepare(runnable);
                ArrayList<ScanListener> arrayList = runnable.listeners;
                if (arrayList != null && !runnable.finished) {
                    for (ScanListener listener : arrayList) {
                        listener.onScanEnd(runnable);
                    }
                    return;
                }
                return;
            case 3:
            default:
                super.onAnimationEnd(animator);
                return;
            case 4:
                // Resetting before start means the detector's animator is restarted from a cleared
                // state.
                TapDetector detector = (TapDetector) obj;
                detector.reset();
                detector.animator.start();
                return;
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                int i2 = BottomAppBar.C0;
                return;
            case 1:
                return;
            case 2:
            default:
                super.onAnimationStart(animator);
                return;
            case 3:
                ((FadeTarget) obj).fader.setVisible(true);
                return;
        }
    }
}
