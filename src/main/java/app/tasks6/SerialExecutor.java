package app.tasks6;

import app.concurrent.RunnableContinuation;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * An {@link Executor} backed by an {@link ExecutorService}. Runnables passed to
 * {@link #enqueue(Runnable)} are chained through Tasks continuations so that each runs after the
 * previously enqueued one; {@link #execute(Runnable)} hands work straight to the backing service.
 */
public final class SerialExecutor implements Executor {
    public final ExecutorService executor;
    public final Object lock = new Object();
    public Task<Void> lastTask = Tasks.forResult(null);

    public SerialExecutor(ExecutorService executor) {
        this.executor = executor;
    }

    /** Queues {@code r} to run after the previously enqueued task. */
    public Task<Void> enqueue(Runnable r) {
        // Chain r after lastTask.
        synchronized (lock) {
            return lastTask = lastTask.continueWithTask(executor, new RunnableContinuation(r));
        }
    }

    @Override
    public void execute(Runnable command) {
        executor.execute(command);
    }
}
