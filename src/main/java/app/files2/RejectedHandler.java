/*
 * The rejected task runs on the submitting thread, so the submitter waits for it; after shutdown
 * the task is dropped without running.
 */
package app.files2;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/** A folder that the full scan pool turns away is scanned on the thread that handed it in. */
public final class RejectedHandler implements RejectedExecutionHandler {
    @Override
    public void rejectedExecution(Runnable task, ThreadPoolExecutor executor) {
        if (!executor.isShutdown()) {
            task.run();
        }
    }
}
