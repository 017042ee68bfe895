/*
 * done() carries no result, so success and failure look the same here.
 */
package app.task;

/** Hears that a task it waits on has ended, whether the task worked or failed. */
public interface TaskTracker {
    void done();
}
