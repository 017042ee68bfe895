/*
 * Stamps each task with monotonic elapsedRealtimeNanos at construction, letting equal-priority
 * tasks sort oldest first.
 */
package app.editor.tasks;

import android.os.SystemClock;

public abstract class TimedTask implements PriorityTask {
    public final long createdNanos = SystemClock.elapsedRealtimeNanos();

    @Override
    public final long getCreatedNanos() {
        return createdNanos;
    }

}
