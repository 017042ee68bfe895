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
        View view2 = activity.primaryBar;
        if (view2 != null && activity.primaryBarVisibility == 0) {
            view2.setVisibility(View.VISIBLE);
        }
        View view3 = activity.secondaryBar;
        if (view3 != null && activity.secondaryBarVisibility == 0) {
            view3.setVisibility(View.VISIBLE);
        }
    }
}
