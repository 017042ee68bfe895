/*
 * Pairs a viewer screen with an atomic timestamp that tasks on other threads can update without
 * locks.
 */
package reader;

import java.util.concurrent.atomic.AtomicLong;

import lib.android.wps.viewer.BaseWPSViewerActivity;

/** The office viewer's timer: the screen it times and the last time that a posted task marked. */
public final class TimeTracker {
    public final BaseWPSViewerActivity activity;
    /**
     * Holds 0 until a task marks a time.
     */
    public final AtomicLong lastTime = new AtomicLong();

    public TimeTracker(BaseWPSViewerActivity activity) {
        this.activity = activity;
    }
}
