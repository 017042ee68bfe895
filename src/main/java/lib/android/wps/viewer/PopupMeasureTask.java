/*
 * Resizes the shared popup window to fit its content. It re-measures the content view and passes
 * the measured size to the popup, but only while a popup exists, is showing and has a content
 * view.
 */
package lib.android.wps.viewer;

import android.view.View;
import android.widget.PopupWindow;

import reader.ReaderState;

public final class PopupMeasureTask implements Runnable {
    @Override
    public final void run() {
        ReaderState state = ReaderState.ListStateHolder.INSTANCE;
        PopupWindow popupWindow = state.popupWindow;
        if (popupWindow != null && popupWindow.isShowing()) {
            View view = state.contentView;
            if (view != null) {
                // UNSPECIFIED lets the content measure to its natural size.
                view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                // The width and height come from the measure call just above.
                state.popupWindow.update(state.contentView.getMeasuredWidth(), state.contentView.getMeasuredHeight());
            }
        }
    }

}
