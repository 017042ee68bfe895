/*
 * Closes the given bottom sheet view when a click reaches onOneSecondClick, the callback that
 * OneSecondClickListener invokes.
 */
package app.tasks2;

import android.view.View;

import lib.android.libbase.utils.OneSecondClickListener;
import lib.android.libbase.w.BaseBottomSheetView;

public final class BottomSheetClickListener extends OneSecondClickListener {
    public final BaseBottomSheetView sheetView;

    public BottomSheetClickListener(BaseBottomSheetView sheetView) {
        this.sheetView = sheetView;
    }

    @Override
    public final void onOneSecondClick(View v) {
        sheetView.dismiss();
    }
}
