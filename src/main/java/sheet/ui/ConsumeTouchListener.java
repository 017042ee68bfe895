/*
 * Claims every touch by returning true, so the touched view's own touch handling never runs.
 */
package sheet.ui;

import android.view.MotionEvent;
import android.view.View;

public final class ConsumeTouchListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
