/*
 * Touch listener whose consumed-or-not result comes entirely from F7_2.a, given the view and the
 * event.
 */
package app.tasks3;

import android.view.MotionEvent;
import android.view.View;

import com.inmobi.media.F7_2;

public final class TouchListener2 implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return F7_2.a(view, motionEvent);
    }
}
