/*
 * Runs doInBackground on a shared cached thread pool through a FutureTask, then posts to the main
 * looper to call onPostExecute or onCancelled, or to rethrow a failure. execute stores the params
 * that the future's callable reads, calls onPreExecute, and queues the work; cancel sets the flag
 * that the posted step checks.
 */
package lib.android.pdfeditor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

/**
 * Work run off the UI thread, whose result comes back on the UI thread; a cancelled task reports
 * onCancelled instead of its result.
 */
public abstract class AsyncTask<Params, Progress, Result> {
    /**
     * A cached pool makes threads as needed and reuses idle ones, so tasks run side by side with
     * no queue limit.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private Params[] params;
    private volatile boolean cancelled;
    /**
     * The callable reads params only when it runs, so execute must store them before it queues the
     * work.
     */
    public final FutureTask<Result> future = new FutureTask<>(() -> doInBackground(params));

    public abstract Result doInBackground(Params... params);

    public void onPreExecute() {
    }

    public void onPostExecute(Result result) {
    }

    public void onCancelled() {
    }

    @SafeVarargs
    public final synchronized AsyncTask<Params, Progress, Result> execute(Params... params) {
        this.params = params;
        Handler ui = new Handler(Looper.getMainLooper());
        // onPreExecute runs on whichever thread calls execute, before the work is queued.
        onPreExecute();
        EXECUTOR.execute(() -> {
            // future.run does nothing when the future was cancelled before it began, and get then
            // throws CancellationException.
            future.run();
            ui.post(() -> {
                if (cancelled) {
                    onCancelled();
                    return;
                }
                Result result;
                try {
                    result = future.get();
                } catch (java.util.concurrent.CancellationException | InterruptedException e) {
                    onCancelled();
                    return;
                } catch (java.util.concurrent.ExecutionException e) {
                    // the work failed: the failure shows on the UI thread, as a crash would
                    throw new RuntimeException(e.getCause());
                }
                onPostExecute(result);
            });
        });
        return this;
    }

    public final boolean isCancelled() {
        return cancelled;
    }

    /** A task that has not started never runs; a running one finishes, and its result is dropped. */
    public final synchronized void cancel() {
        cancelled = true;
        // params is null only before execute, so only an unstarted task has its future cancelled;
        // cancel(false) never interrupts a running thread.
        if (params == null) {
            future.cancel(false);
        }
    }
}
