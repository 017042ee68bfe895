/*
 * Click listener base that throttles clicks with static state shared by every instance and by
 * isRepeatClick. A click accepted on one listener therefore blocks clicks on others within the
 * interval. onClick ignores view identity when deciding, whereas isRepeatClick only blocks repeats
 * on the same view id.
 */
package lib.android.libbase.utils;

import android.view.View;

/**
 * @apiNote 防止重复点击事件
 */
public abstract class ThrottledClickListener implements View.OnClickListener {

    /**
     * Set to 500 by the no-arg constructor; the int constructor leaves it at 0.
     */
    public int intervalMs; // 点击间隔时间(ms)
    public static int lastClickViewId; // 用户最后一次点击的View的id
    public static long lastClickTime; // 最后一次点击时间

    public ThrottledClickListener() {
        intervalMs = 500;
    }

    // 此构造不设置间隔时间
    public ThrottledClickListener(int i) {
    }

    public static boolean isRepeatClick(int viewId, long interval) {
        //如果 当前时间-最后一次点击时间<=interval 且为同一View，判定为过快点击
        long currentTime = System.currentTimeMillis();
        // Wall-clock time can move backwards; resetting to 0 lets the next click pass instead of
        // blocking until the clock catches up.
        if ((currentTime - lastClickTime) < 0) {
            lastClickTime = 0;
        }
        // Example with interval 500: the same id at 1000 then 1400 is a repeat and the stored time
        // stays 1000; a different id at 1400 passes and becomes the new last click.
        if ((currentTime - lastClickTime) <= interval && lastClickViewId == viewId) {
            return true;
        }
        lastClickTime = currentTime;
        lastClickViewId = viewId;
        return false;
    }

    @Override
    public final void onClick(View v) {
        // Recorded even when the click is dropped, which changes what isRepeatClick compares
        // against.
        lastClickViewId = v.getId();
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastClickTime) < 0) {
            lastClickTime = 0;
        }
        if ((currentTime - lastClickTime) > intervalMs) {
            lastClickTime = currentTime;
            onThrottledClick(v);
        }
    }

    //虚方法
    public abstract void onThrottledClick(View v);
}
