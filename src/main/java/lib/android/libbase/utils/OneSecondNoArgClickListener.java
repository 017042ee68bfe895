/*
 * Click listener base that drops clicks within one second of the last accepted one and calls the
 * no-argument onOneSecondClick for the rest.
 */
package lib.android.libbase.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * @description: 防止多次点击事件 OnClickListener
 **/
public abstract class OneSecondNoArgClickListener implements View.OnClickListener {
    public long lastClickTime = 0;

    @Override
    public final void onClick(View v) {
        // elapsedRealtime is unaffected by wall-clock changes, so the one-second window cannot be
        // skipped or stretched by them.
        long currentTime = SystemClock.elapsedRealtime();
        if ((currentTime - lastClickTime) > 1000) {
            lastClickTime = currentTime;
            onOneSecondClick();
        }
    }

    public abstract void onOneSecondClick();
}
