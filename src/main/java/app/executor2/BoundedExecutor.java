/*
 * Runs submitted tasks on a lazily built ThreadPoolExecutor whose sizes and keep-alive come from
 * the public fields. Set those fields before the first call, because each call to execute goes
 * through ensureExecutor, which builds a new pool only when none exists or the old one is shut
 * down or terminated.
 */
package app.executor2;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class BoundedExecutor {

    public int keepAliveTime;

    public int corePoolSize;
    public int maxPoolSize;

    public ThreadPoolExecutor executor;

    public final void execute(Runnable runnable) {

        ensureExecutor();

        this.executor.execute(runnable);
    }

    public final void ensureExecutor() {

        if (this.executor == null || this.executor.isShutdown() || this.executor.isTerminated()) {

            // The double check under the lock lets concurrent first callers create only one pool;
            // the lock is the class object, so it is shared by every BoundedExecutor.
            synchronized (BoundedExecutor.class) {

                if (this.executor == null || this.executor.isShutdown() || this.executor.isTerminated()) {

                    // Keep-alive is 5% of keepAliveTime, read as milliseconds: TaskExecutor's
                    // 100000 gives 5000 ms.
                    long keepAliveMillis = (long)((int)(this.keepAliveTime * 0.05));

                    ThreadFactory threadFactory = Executors.defaultThreadFactory();

                    // The deque has no capacity bound, so tasks wait in it once the core threads
                    // are busy; the caller runs any task the pool rejects.
                    this.executor = new ThreadPoolExecutor(
                        corePoolSize, maxPoolSize,
                        keepAliveMillis, TimeUnit.MILLISECONDS,
                        new LinkedBlockingDeque<Runnable>(), threadFactory,
                        new ThreadPoolExecutor.CallerRunsPolicy()
                    );
                }
            }
        }
    }
}
