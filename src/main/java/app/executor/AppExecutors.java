/*
 * Pairs a thread pool with a Handler on the main looper, so work can run in the background and
 * results can be posted back to the UI thread. The shared instance lives in a nested holder class
 * and is created when that class is first initialized.
 */
package app.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Provides shared executor services.
 */
public final class AppExecutors {

    public final ThreadPoolExecutor executor;
    public final Handler mainHandler;

    public AppExecutors(ThreadPoolExecutor executor) {
        this.executor = executor;
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    public static final class InstanceHolder {
        /**
         * One core thread and one maximum thread with an unbounded queue, so tasks run one at a
         * time in submission order. The queue never fills, so the rejection policy only applies
         * once the pool is shut down.
         */
        public static final AppExecutors instance = new AppExecutors(
                new ThreadPoolExecutor(
                        1, 1,
                        5L, TimeUnit.MINUTES,
                        new LinkedBlockingQueue<Runnable>(),
                        new ThreadPoolExecutor.CallerRunsPolicy()));
    }
}
