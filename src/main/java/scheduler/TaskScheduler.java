/*
 * A static namespace only; its PendingTask interface is the unit of deferred work.
 */
package scheduler;

/** Work that waits on the main thread until its turn comes. */
public final class TaskScheduler {
    private TaskScheduler() {
    }

    /** A piece of waiting work, run when the dispatcher reaches it. */
    public interface PendingTask {
        void execute();
    }
}
