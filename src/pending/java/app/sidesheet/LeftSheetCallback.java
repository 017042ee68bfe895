/*
 * Supplies left-edge geometry for a side sheet: every offset is derived from fields of the wrapped
 * SideSheetBehavior, margins are read and written on leftMargin, and movement toward larger x
 * counts as expanding.
 */
package app.sidesheet;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class LeftSheetCallback extends SheetCallback {
    public final SideSheetBehavior<? extends View> sheet;

    public LeftSheetCallback(SideSheetBehavior<? extends View> sheet) {
        this.sheet = sheet;
    }

    @Override
    public int getMargin(ViewGroup.MarginLayoutParams layoutParams) {
        return layoutParams.leftMargin;
    }

    @Override
    public float calculateSlideOffset(int x) {
        // Maps x linearly from the hidden offset (0) to the expanded offset (1). Example: with l
        // 300, o 0 and n 0 the hidden offset is -300 and the expanded 0, so x -150 gives 150 / 300
        // = 0.5.
        return (float) (x - getHiddenOffset()) / (getExpandedOffset() - getHiddenOffset());
    }

    @Override
    public int getOuterMargin(ViewGroup.MarginLayoutParams layoutParams) {
        return layoutParams.leftMargin;
    }

    @Override
    public int getExpandedOffset() {
        // Clamped so the expanded position never falls below 0.
        return Math.max(0, sheet.n + sheet.o);
    }

    @Override
    public int getHiddenOffset() {
        return -sheet.l - sheet.o;
    }

    @Override
    public int getMinDragOffset() {
        return sheet.o;
    }

    @Override
    public int getMaxDragOffset() {
        return -sheet.l;
    }

    @Override
    public <V extends View> int getOuterEdge(V sheet) {
        return sheet.getRight() + this.sheet.o;
    }

    @Override
    public int getParentEdge(CoordinatorLayout parent) {
        return parent.getLeft();
    }

    @Override
    public int getSheetEdge() {
        return 1;
    }

    @Override
    public boolean isExpandingOutwards(float velocityX) {
        return velocityX > 0;
    }

    @Override
    public boolean isReleasedCloseToInnerEdge(View child) {
        // Integer division: with the example's range of 300 the threshold is 150, so a right edge
        // at 149 counts as close.
        return child.getRight() < (getExpandedOffset() - getHiddenOffset()) / 2;
    }

    @Override
    public boolean isSwipeSignificant(float xPositionDifference, float yPositionDifference) {
        // Only a mostly horizontal move of more than 500 in either direction counts.
        return Math.abs(xPositionDifference) > Math.abs(yPositionDifference)
                && Math.abs(xPositionDifference)
                > 500;
    }

    @Override
    public boolean shouldHide(View child, float distanceToFinalPosition) {
        // Projects the left edge by the distance scaled by sheet.k and hides when the absolute
        // result exceeds 0.5.
        return Math.abs(
                child.getLeft()
                        + distanceToFinalPosition
                        * sheet.k)
                > 0.5;
    }

    @Override
    public void setMargin(ViewGroup.MarginLayoutParams layoutParams, int x) {
        layoutParams.leftMargin = x;
    }

    @Override
    public void updateMargin(ViewGroup.MarginLayoutParams layoutParams, int activeIndex, int parentWidth) {
        // leftMargin is set, to the full parent width, only when activeIndex is at most sheet.m;
        // otherwise it is left unchanged.
        if (activeIndex <= sheet.m) {
            layoutParams.leftMargin = parentWidth;
        }
    }
}
