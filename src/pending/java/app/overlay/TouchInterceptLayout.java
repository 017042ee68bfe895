/*
 * RelativeLayout that shows every intercepted touch event to a zzau built from the context and the
 * three constructor strings, unless interceptDisabled is set, and never intercepts, so children
 * still receive all touches.
 */
package app.overlay;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.internal.util.zzau;

public final class TouchInterceptLayout extends RelativeLayout {
    public boolean interceptDisabled;

    public final zzau touchLogger;

    public TouchInterceptLayout(Context context, String logTag, String approxBurstAmount, String loggerName) {
        super(context);
        zzau logger = new zzau(context);
        logger.c = logTag;
        touchLogger = logger;
        touchLogger.e = approxBurstAmount;
        touchLogger.d = loggerName;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!interceptDisabled) {
            // Hand the event to the touch logger; it is never consumed here.
            touchLogger.a(ev);
        }
        return false;
    }
}
