/*
 * Listens to the promoLayout show and hide animation. When a show starts, it makes the layout
 * visible unless the billing entrance flag is on, in which case it hides the layout. When the
 * animation ends, a hide sets the layout to GONE and a show switches its height to wrap content. A
 * cancelled Animator still calls onAnimationEnd, so the end-state handling also runs after a
 * cancel.
 */
package word.office.pelrevik.document.docx.reader;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;

import word.office.pelrevik.document.docx.reader.billing.BillingConfigImpl;

public final class VisibilityAnimListener implements Animator.AnimatorListener {
    public VisibilityAnimListener(MainActivity activity, boolean show, ViewGroup.LayoutParams params) {
        this.activity = activity;
        this.show = show;
        this.params = params;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        boolean isShow = show;
        MainActivity activity = this.activity;
        // For a hide, onAnimationStart changed nothing, so the layout stays visible until the end.
        if (!isShow) {
            activity.promoLayout.setVisibility(View.GONE);
        } else {
            ViewGroup.LayoutParams lp = this.params;
            // -2 is WRAP_CONTENT, so after the animated fixed heights the layout again sizes
            // itself to its content.
            lp.height = -2;
            activity.promoLayout.setLayoutParams(lp);
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        boolean isShow = show;
        // A hide animation leaves visibility untouched at its start.
        if (isShow) {
            boolean enabled = BillingConfigImpl.INSTANCE.isEntranceEnabled();
            MainActivity activity = this.activity;
            if (enabled) {
                activity.promoLayout.setVisibility(View.GONE);
            } else {
                activity.promoLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    public final boolean show;
    public final ViewGroup.LayoutParams params;
    public final MainActivity activity;
}
