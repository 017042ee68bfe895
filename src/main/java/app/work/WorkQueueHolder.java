/*
 * Wraps a WorkManagerImpl in one Queue, built in the constructor and kept for the holder's life.
 * process stops the work that a StartStopToken names through WorkManagerImpl.stopWork.
 */
package app.work;

import androidx.work.impl.StartStopToken;
import androidx.work.impl.WorkManagerImpl;

/**
 * WorkManager's time limit on one started work: when the limit runs out, CallbackRunnable2 hands the
 * work's token to the queue, which stops the work.
 */
public final class WorkQueueHolder {
    public final Queue queue;

    public WorkQueueHolder(WorkManagerImpl workManager) {
        this.queue = new Queue(workManager);
    }

    /** Stops works through the served WorkManager. */
    public static final class Queue {
        private final WorkManagerImpl workManager;

        /**
         * Package-private, so only code in app.work, such as the holder, builds a Queue.
         */
        Queue(WorkManagerImpl workManager) {
            this.workManager = workManager;
        }

        /** Stops the token's work; the reason (3, its time ran out) is not passed on, as the served WorkManager takes none. */
        public void process(StartStopToken token, int reason) {
            // The token alone picks the work, so every reason value leads to the same stop.
            workManager.stopWork(token);
        }
    }
}
