package app.util.concurrent2;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

/**
 * An extension of {@link Future} that supports registering listeners.
 *
 * @param <V> the result type of the future
 */
public interface ListenableFuture<V> extends Future<V> {

    /**
     * Registers a listener to be run on the given executor.
     *
     * @param listener the listener to invoke
     * @param executor the executor to run the listener on
     */
    void addListener(Runnable listener, Executor executor);
}
