/*
 * Waits once: the tick interval equals the whole timeout and onTick ignores any tick, so the
 * callback runs only from onFinish.
 */
package timer;

import android.os.CountDownTimer;

import app.guard.BaseFont;

/** Waits the given time once, then tells its callback, unless it was cancelled first. */
public final class TimeoutTimer extends CountDownTimer {
    private final BaseFont.Callback callback;

    public TimeoutTimer(long timeoutMillis, BaseFont.Callback callback) {
        super(timeoutMillis, timeoutMillis);
        this.callback = callback;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        // A cancel() before the time runs out stops onFinish, so the callback never runs then.
        callback.onResult();
    }
}
