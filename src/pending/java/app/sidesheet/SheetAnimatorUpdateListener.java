/*
 * On every animation frame, turns the animated fraction into a margin between startMargin and 0,
 * applies it through setMargin on the behavior's field a, then asks contentView to lay out again.
 */
package app.sidesheet;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.sidesheet.SideSheetBehavior;

import app.util.MathUtils;

public final class SheetAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final SideSheetBehavior sheet;
    public final ViewGroup.MarginLayoutParams params;
    public final int startMargin;
    public final View contentView;

    public SheetAnimatorUpdateListener(SideSheetBehavior sheet, ViewGroup.MarginLayoutParams params, int startMargin, View contentView) {
        this.sheet = sheet;
        this.params = params;
        this.startMargin = startMargin;
        this.contentView = contentView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        sheet.a.setMargin(params, MathUtils.lerp(animation.getAnimatedFraction(), startMargin, 0));
        // Without requestLayout the changed layout params would not take effect until some other
        // layout pass.
        contentView.requestLayout();
    }
}
