/*
 * Supplies right-edge geometry for a side sheet: offsets come from fields of the wrapped
 * SideSheetBehavior, margins are read and written on rightMargin, movement toward smaller x counts
 * as expanding, and sheet.m serves as both the hidden and the minimum drag offset.
 */
package app.sidesheet;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class RightSheetCallback extends SheetCallback {
    public final SideSheetBehavior<? extends View> sheet;

    public RightSheetCallback(SideSheetBehavior<? extends View> sheet) {
        this.sheet = sheet;
    }

    @Override
    public int getMargin(ViewGroup.MarginLayoutParams layoutParams) {
        return layoutParams.rightMargin;
    }

    @Override
    public float calculateSlideOffset(int x) {
        // Maps x linearly from the hidden offset sheet.m (0) to the expanded offset (1). Example:
        // m 1000, l 300 and o 0 give an expanded offset of 700, so x 850 yields 150 / 300 = 0.5.
        return (float) (sheet.m - x) / (sheet.m - getExpandedOffset());
    }

    @Override
    public int getOuterMargin(ViewGroup.MarginLayoutParams layoutParams) {
        return layoutParams.rightMargin;
    }

    @Override
    public int getExpandedOffset() {
        // Clamped at 0 so a sum of l and o larger than m cannot yield a negative offset.
        return Math.max(0, sheet.m - sheet.l - sheet.o);
    }

    @Override
    public int getHiddenOffset() {
        return sheet.m;
    }

    @Override
    public int getMinDragOffset() {
        return sheet.m;
    }

    @Override
    public int getMaxDragOffset() {
        return getExpandedOffset();
    }

    @Override
    public <V extends View> int getOuterEdge(V sheet) {
        return sheet.getLeft() - this.sheet.o;
    }

    @Override
    public int getParentEdge(CoordinatorLayout parent) {
        return parent.getRight();
    }

    @Override
    public int getSheetEdge() {
        return 0;
    }

    @Override
    public boolean isExpandingOutwards(float velocityX) {
        return velocityX < 0;
    }

    @Override
    public boolean isReleasedCloseToInnerEdge(View child) {
        // With the example values the threshold is (700 + 1000) / 2 = 850; a left edge beyond it
        // counts as close to the inner edge.
        return child.getLeft() > (getExpandedOffset() + sheet.m) / 2;
    }

    @Override
    public boolean isSwipeSignificant(float xPositionDifference, float yPositionDifference) {
        return Math.abs(xPositionDifference) > Math.abs(yPositionDifference)
                && Math.abs(xPositionDifference)
                > 500;
    }

    @Override
    public boolean shouldHide(View child, float distanceToFinalPosition) {
        // Projects the right edge by the distance scaled by sheet.k and hides when the absolute
        // result exceeds 0.5.
        return Math.abs(
                child.getRight()
                        + distanceToFinalPosition
                        * sheet.k)
                > 0.5;
    }

    @Override
    public void setMargin(ViewGroup.MarginLayoutParams layoutParams, int x) {
        layoutParams.rightMargin = x;
    }

    @Override
    public void updateMargin(ViewGroup.MarginLayoutParams layoutParams, int activeIndex, int parentWidth) {
        // rightMargin becomes the gap from activeIndex to sheet.m, e.g. 1000 - 700 = 300; values
        // above sheet.m leave it unchanged.
        if (activeIndex <= sheet.m) {
            layoutParams.rightMargin = sheet.m - activeIndex;
        }
    }
}
