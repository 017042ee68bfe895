/*
 * One touch listener routes each event by the kind number fixed at construction, casting target to
 * the type that kind expects. Kinds 0 and 1 pass the view and event to static methods on
 * InMobiAdActivity and Y3_2 and return their result. Kind 2 works on a SearchView, and every other
 * kind treats target as a TapDetector. Those last two paths always return false, so the event
 * stays unconsumed. If kind and target do not match, the cast throws ClassCastException on the
 * first touch.
 */
package app.compat3;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.search.SearchView;
import com.inmobi.ads.rendering.InMobiAdActivity;
import com.inmobi.media.Y3_2;

import touch.TapDetector;

public final class TouchDispatcher implements View.OnTouchListener {
    public final int kind;
    public final Object target;

    public TouchDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        Object target = this.target;
        switch (kind) {
            case 0:
                return (InMobiAdActivity.a((InMobiAdActivity) target, view, motionEvent));
            case 1:
                return (Y3_2.c((Y3_2) target, view, motionEvent));
            case 2:
                int searchViewTransitionDuration = SearchView.H;
                SearchView searchView = (SearchView) target;
                // Calls f() only when h() returns true; the event is left unconsumed either way.
                if (searchView.h()) {
                    searchView.f();
                }
                return false;
            default:
                TapDetector detector = (TapDetector) target;
                int action = motionEvent.getAction();
                // Action 1 is MotionEvent.ACTION_UP; all other actions fall through to return
                // false untouched.
                if (action == 1) {
                    // A touch up more than 300 ms after the previous one clears the recent-touch flag
                    boolean outsideTapWindow;
                    // For example, a previous up at 1000 ms and this one at 1200 ms give 200,
                    // which keeps the flag; this one at 1500 ms gives 500, which clears it.
                    long elapsed = SystemClock.uptimeMillis() - detector.lastTouchTime;
                    outsideTapWindow = (elapsed >= 0 && elapsed <= 300L)
                            ? false : true;
                    if (outsideTapWindow) {
                        detector.recentTouch = false;
                    }
                    // handleTouchUp sees the flag as it stands after the window check, before the
                    // flag and timestamp are refreshed for the next up.
                    detector.handleTouchUp();
                    detector.recentTouch = true;
                    detector.lastTouchTime = SystemClock.uptimeMillis();
                }

                return false;
        }
    }
}
