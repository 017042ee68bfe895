/*
 * Runs one queued piece of work and then signals its queue entry.
 */
package app.async;

import app.serial.TaskQueue;

/** One task of a serial queue (kind 8): runs its work, then lets the queue go on, even after a failure. */
public final class QueuedTask implements Runnable {
    public final int kind;
    public final Runnable work;
    public final TaskQueue.Entry entry;

    public QueuedTask(int kind, Runnable work, TaskQueue.Entry entry) {
        this.kind = kind;
        this.work = work;
        this.entry = entry;
    }

    @Override
    public void run() {
        // onDone runs in finally, even if work throws; the exception still leaves run()
        // afterwards.
        try {
            work.run();
        } finally {
            entry.onDone();
        }
    }
}
