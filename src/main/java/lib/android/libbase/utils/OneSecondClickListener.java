/*
 * Click listener base that drops clicks arriving within one second of the last accepted one and
 * passes the rest, with the view, to onOneSecondClick.
 */
package lib.android.libbase.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * @description: 防止多次点击事件 OnClickListener
 **/
public abstract class OneSecondClickListener implements View.OnClickListener {
    public long lastClickTime = 0;

    @Override
    public final void onClick(View v) {
        long currentTime = SystemClock.elapsedRealtime();
        // Strictly greater, so a click exactly 1000 ms later is dropped; the limit is per listener
        // instance.
        if ((currentTime - lastClickTime) > 1000) {
            lastClickTime = currentTime;
            onOneSecondClick(v);
        }
    }

    public abstract void onOneSecondClick(View v);
}
