package word.office.pelrevik.document.docx.reader;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

public final class PopupLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final MainActivity activity;

    public final int offsetX;

    public final int offsetY;

    public PopupLayoutListener(MainActivity mainActivity, int offsetX, int offsetY) {
        this.activity = mainActivity;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    public final void onGlobalLayout() {
        PopupWindow popupWindow;
        MainActivity activity = this.activity;
        popupWindow = activity.popupWindow;
        if (popupWindow != null && popupWindow.isShowing()) {
            View view = activity.popupAnchor;
            if (view != null) {
                view.post(new DelayedPopupPositioner(activity, this.offsetX, this.offsetY));
            }
        }
    }
}
