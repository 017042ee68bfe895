/*
 * Executor that hands each task to the wrapped ExecutorService inside a SafeRunnable, which
 * catches any Exception the task throws and logs it under the tag TRuntime.Executor.
 */
package app.viewmodel;

import android.util.Log;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class LoggingExecutor implements Executor {

    public final ExecutorService executor;

    public LoggingExecutor(ExecutorService executor) {
        this.executor = executor;
    }

    @Override
    public final void execute(Runnable runnable) {
        SafeRunnable safeRunnable = new SafeRunnable(runnable);
        this.executor.execute(safeRunnable);
    }

    public static final class SafeRunnable implements Runnable {

        public final Runnable runnable;

        public SafeRunnable(Runnable runnable) {
            this.runnable = runnable;
        }

        @Override
        public final void run() {
            try {
                this.runnable.run();
            } catch (Exception e) {
                // Level 6 is Log.ERROR, so the message is written only when that tag is loggable
                // at error level.
                if (Log.isLoggable("TRuntime.".concat("Executor"), 6)) {
                    Log.e("TRuntime.".concat("Executor"), "Task threw an exception", e);
                }
            }
        }
    }
}
