/*
 * Runs one of several small UI actions against a stored target, so that each action can be posted
 * to a view or handler as a plain Runnable. kind decides how target is cast. Kind 0 refreshes a
 * DocxRecentFragment list, 1 registers a new SessionTask, 4 slides a FloatView out while fading
 * it, 5 to 7 update viewer pages, and 8 shows a viewer dialog. Any other value runs the long-press
 * step of a CursorHandleView. The kind and the target's type must match, or run() fails with a
 * ClassCastException.
 */
package app.docx.ui;

import app.dispatch4.SessionDependencies;

import app.listener3.FloatHideListener;

import app.dialog2.ViewerDialog;

import session.SessionTask;

import cursor.CursorHandleListener;

import strings.StringDecoder;

import com.inmobi.media.d0_2;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;

import lib.android.pdfeditor.PDFPageView;
import lib.android.pdfeditor.viewer.widget.FloatView;
import lib.android.wps.viewer.BaseWPSViewerActivity;
import lib.android.wps.viewer.scroll.WPSViewerScrollHandleInter;
import lib.android.wps.viewer.widget.CursorHandleView;

public final class DispatchRunnable implements Runnable {
    /**
     * Held as Object so one class can serve every case; run() casts it to the type that kind
     * selects.
     */
    public final Object target;
    /**
     * Values 0 to 8 select a specific case, and any other value falls through to the cursor-handle
     * branch.
     */
    public final int kind;
    
    public DispatchRunnable(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }
    
    @Override
    public final void run() {
        Object target;
        switch (kind) {
            case 0: {
                target = this.target;
                // The fragment creates its adapter in initData, so a refresh posted before then
                // finds it null and does nothing.
                if (((DocxRecentFragment)target).adapter != null) {
                    ((DocxRecentFragment)target).adapter.notifyDataSetChanged();
                    return;
                }
                break;
            }
            case 1: {
                target = this.target;
                // The task is built from the same dependencies object it is then registered with.
                final SessionTask task = new SessionTask((SessionDependencies)target);
                ((SessionDependencies)target).sessionDetails.register(task);
                break;
            }
            case 2: {
                com.inmobi.media.b_2.b((com.inmobi.media.b_2)this.target);
                break;
            }
            case 3: {
                d0_2.a((d0_2)this.target);
                break;
            }
            case 4: {
                final FloatView floatView = (FloatView)this.target;
                floatView.hidden = true;
                // The view moves left by half its width plus its start margin. For example, width
                // 100 and margin 16 give -66. Layout params without margins count as a margin of
                // 0.
                final float halfWidth = floatView.getWidth() / 2.0f;
                final ViewGroup.LayoutParams layoutParams = floatView.getLayoutParams();
                float translation = -(halfWidth + ((layoutParams instanceof ViewGroup.MarginLayoutParams) ? ((ViewGroup.MarginLayoutParams)layoutParams).getMarginStart() : 0));
                // Slide out to the other side for right-to-left layouts
                if (StringDecoder.isRtl(floatView.getContext())) {
                    final float rtlHalfWidth = floatView.getWidth() / 2.0f;
                    final ViewGroup.LayoutParams layoutParams2 = floatView.getLayoutParams();
                    // The same distance is used with a positive sign, so the example above gives
                    // +66.
                    translation = rtlHalfWidth + ((layoutParams2 instanceof ViewGroup.MarginLayoutParams) ? ((ViewGroup.MarginLayoutParams)layoutParams2).getMarginStart() : 0);
                }
                // hidden is already true before the animation starts. Position and alpha, which
                // drops to half, animate together over 200 ms on an accelerating curve, with
                // FloatHideListener attached to the set.
                final ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(floatView, "translationX", new float[] { 0.0f, translation });
                final ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(floatView, "alpha", new float[] { 1.0f, 0.5f });
                final AnimatorSet set = new AnimatorSet();
                set.setDuration(200L);
                set.setInterpolator(new AccelerateInterpolator());
                set.playTogether(objectAnimator, objectAnimator2);
                set.addListener(new FloatHideListener(floatView));
                set.start();
                break;
            }
            case 5: {
                WPSViewerScrollHandleInter.applyPendingUpdate((WPSViewerScrollHandleInter)this.target);
                break;
            }
            case 6: {
                ((PDFPageView.PageCallback)this.target).pageView.redraw();
                break;
            }
            case 7: {
                ((PDFPageView)this.target).refresh(true, false);
                break;
            }
            case 8: {
                target = this.target;
                // The dialog is created and stored in viewerDialog only when canShowDialog()
                // returns true; otherwise the runnable does nothing.
                if (((BaseWPSViewerActivity)target).canShowDialog()) {
                    ((BaseWPSViewerActivity)target).viewerDialog = new ViewerDialog((BaseWPSViewerActivity)target);
                    ((BaseWPSViewerActivity)target).viewerDialog.show();
                    break;
                }
                break;
            }
            default: {
                target = this.target;
                // longPressTriggered makes this branch act once; a repeated post does nothing
                // until some other code clears the flag.
                if (((CursorHandleView)target).longPressTriggered) {
                    break;
                }
                ((CursorHandleView)target).longPressTriggered = true;
                // onDragStart fires only if no drag has started yet, using the stored touch point,
                // and dragStarted is then set so it does not fire twice.
                if (!((CursorHandleView)target).dragStarted) {
                    final CursorHandleListener startListener = ((CursorHandleView)target).handleListener;
                    if (startListener != null) {
                        startListener.onDragStart(((CursorHandleView)target).touchX, ((CursorHandleView)target).touchY);
                    }
                    ((CursorHandleView)target).dragStarted = true;
                }
                // The cursor position is reported whether the drag began here or earlier. Haptic
                // feedback, using 0, the LONG_PRESS constant of HapticFeedbackConstants, is given
                // even when no listener is set.
                final CursorHandleListener listener = ((CursorHandleView)target).handleListener;
                if (listener != null) {
                    listener.onCursorMoved(((CursorHandleView)target).getEditCursorLocation());
                }
                ((CursorHandleView)target).performHapticFeedback(0);
                break;
            }
        }
    }
}
