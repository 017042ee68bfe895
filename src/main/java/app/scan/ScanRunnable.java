/*
 * A one-method contract: the implementer builds and returns the executor its work runs on.
 */
package app.scan;

import java.util.concurrent.ExecutorService;

/** Something that runs its work on an executor of its own making. */
public interface ScanRunnable {
    ExecutorService createExecutor();
}
