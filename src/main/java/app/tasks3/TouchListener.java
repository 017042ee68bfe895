/*
 * Touch listener that returns whatever Xb_2.a reports for the view and event, so that method
 * decides whether the touch is consumed.
 */
package app.tasks3;

import android.view.MotionEvent;
import android.view.View;

import com.inmobi.media.Xb_2;

public final class TouchListener implements View.OnTouchListener {

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return Xb_2.a(view, event);
    }
}
