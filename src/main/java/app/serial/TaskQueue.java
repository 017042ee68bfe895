/*
 * A holder for the queue's task contract. The class has a private constructor and no state.
 */
package app.serial;

/** A queue whose tasks run one after another. */
public final class TaskQueue {
    private TaskQueue() {
    }

    /** The queue's side of one task: told when the task has run, so that the next may start. */
    public interface Entry {
        void onDone();
    }
}
