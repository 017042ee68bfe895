/*
 * Each get call wraps a fresh single-thread executor in a LoggingExecutor, so separate calls never
 * share a queue.
 */
package app.viewmodel;

import java.util.concurrent.Executors;

import javax.inject.Provider;

public final class ExecutorProvider implements Provider {

    @Override
    public final Object get() {
        return new LoggingExecutor(Executors.newSingleThreadExecutor());
    }

    public static final class InstanceHolder {
        public static final ExecutorProvider INSTANCE = new ExecutorProvider();
    }
}
