/*
 * Accessibility action that calls the sheet behavior's L with a fixed state captured at
 * construction and always reports the action as handled.
 */
package sheet.ui;

import accessibility.ViewActionListener;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class StateClickListener implements ViewActionListener {
    public final BottomSheetBehavior sheet;
    public final int state;

    public StateClickListener(BottomSheetBehavior sheet, int state) {
        this.sheet = sheet;
        this.state = state;
    }

    @Override
    public final boolean perform(View view) {
        sheet.L(state);
        return true;
    }
}
