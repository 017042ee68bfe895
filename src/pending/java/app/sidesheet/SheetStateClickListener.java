/*
 * On perform, passes the state fixed at construction to the behavior's w method and returns true
 * to report the action as handled, so one instance always requests the same state.
 */
package app.sidesheet;

import app.view.ViewActionListener;

import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SheetStateClickListener implements ViewActionListener {
    public final SideSheetBehavior sheet;
    public final int targetState;

    public SheetStateClickListener(SideSheetBehavior sheet, int targetState) {
        this.sheet = sheet;
        this.targetState = targetState;
    }

    @Override
    public boolean perform(View view) {
        sheet.w(targetState);
        return true;
    }
}
