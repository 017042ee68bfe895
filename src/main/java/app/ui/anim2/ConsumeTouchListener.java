/*
 * Touch listener whose true result marks each event handled, so the view's own touch handling is
 * not run.
 */
package app.ui.anim2;

import android.view.MotionEvent;
import android.view.View;

public final class ConsumeTouchListener implements View.OnTouchListener {
    /**
     * Consumes every touch event.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
