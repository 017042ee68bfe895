package word.office.pelrevik.document.docx.reader;

import android.view.MotionEvent;
import android.view.View;

public final class ActivityTouchListener implements View.OnTouchListener {
    public final MainActivity activity;

    public ActivityTouchListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        MainActivity activity = this.activity;
        if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
            if (!activity.isTouchInsideAnchor(motionEvent)) {
                activity.popupTouchDismissed = true;
                activity.popupWindow.dismiss();
            }
            return true;
        }
        return false;
    }
}
