package word.office.pelrevik.document.docx.reader;

import android.view.View;
import android.widget.PopupWindow;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final MainActivity activity;

    public PopupDismissListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onDismiss() {
        MainActivity activity = this.activity;
        if (activity.popupLayoutListener != null) {
            View view = activity.popupAnchor;
            if (view != null && view.getViewTreeObserver().isAlive()) {
                activity.popupAnchor.getViewTreeObserver().removeOnGlobalLayoutListener(activity.popupLayoutListener);
                activity.popupLayoutListener = null;
            }
        }
        if (activity.popupAnchor != null) {
            activity.setBackgroundDim(0.0F);
        }
        View primaryBar = activity.primaryBar;
        if (primaryBar != null && activity.primaryBarVisibility == 0) {
            primaryBar.setVisibility(View.VISIBLE);
        }
        View secondaryBar = activity.secondaryBar;
        if (secondaryBar != null && activity.secondaryBarVisibility == 0) {
            secondaryBar.setVisibility(View.VISIBLE);
        }
    }
}
