/*
 * Runnable carrying a boolean flag down one of three paths chosen by mode. Mode 0 calls D7_2.a
 * with an F7_2 and the flag. Mode 1 runs a TimeTracker's callback and may then dispatch an
 * InterstitialAdHelper. Any other mode reports a vertical scroll event with a Bundle to a
 * ScrollListener.
 */
package app.tasks3;

import android.os.Bundle;

import app.scheduling.InterstitialAdHelper;
import app.scheduling.TimeTracker;
import app.scroll.ScrollListener;

import com.inmobi.media.D7_2;
import com.inmobi.media.F7_2;

public final class ScrollEventTask implements Runnable {
    public final int mode;

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                D7_2.a((D7_2) subject, (F7_2) configHolder, flag);
                break;
            case 1:
                final TimeTracker plannerState = (TimeTracker) subject;
                plannerState.callback.run();
                // pending is cleared only after the callback returns, so it still reads true while
                // the callback runs.
                plannerState.pending = false;
                final boolean paused = plannerState.active;
                final boolean probeFlag = flag;
                // No dispatch happens once closed. Otherwise an inactive tracker always
                // dispatches, while an active one dispatches only when the flag is true.
                if ((!paused || probeFlag) && !plannerState.closed) {
                    ((InterstitialAdHelper) configHolder).dispatch(probeFlag);
                }
                break;
            default:
                ((ScrollListener) subject).onVerticalScrollEvent(flag, (Bundle) configHolder);
        }
    }

    public final boolean flag;

    public final Object subject;

    public final Object configHolder;

    public ScrollEventTask(D7_2 controller, F7_2 handler, boolean flag) {
        this.mode = 0;
        this.subject = controller;
        this.configHolder = handler;
        this.flag = flag;
    }

    /**
     * The mode comes straight from actionId, so callers choose mode 1 or the ScrollListener path
     * here.
     */
    public ScrollEventTask(Object flagRef, int actionId, Object source, boolean emptyFlag) {
        this.mode = actionId;
        this.subject = flagRef;
        this.flag = emptyFlag;
        this.configHolder = source;
    }
}
