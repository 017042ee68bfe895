/*
 * Executor subtype that adds no methods of its own.
 */
package app.work.executor;

import java.util.concurrent.Executor;

public interface TaskExecutor extends Executor {
}
