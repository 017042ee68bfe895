/*
 * Supplies three executors for work tasks. A main-thread executor posts to a Handler on the main
 * Looper, a serial o_2 executor wraps the given ExecutorService, and a coroutine dispatcher is
 * built once from that serial executor. getDispatcher returns the stored dispatcher instead of the
 * interface default, which builds a new one on each call.
 */
package app.work.executor;

import android.os.Handler;
import android.os.Looper;

import androidx.work.impl.utils.o_2;

import dispatch.AdConfigReset;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import kotlinx.coroutines.A_2;

public final class DefaultWorkTaskExecutor implements WorkTaskExecutor {
    public final A_2 dispatcher;
    public final MainThreadExecutor mainExecutor;
    public final Handler mainHandler;
    public final o_2 serialExecutor;

    public final class MainThreadExecutor implements Executor {
        @Override
        public final void execute(Runnable command) {
            // Commands run later on the main thread, in the order they were posted.
            mainHandler.post(command);
        }
    }

    public DefaultWorkTaskExecutor(ExecutorService executor) {
        mainHandler = new Handler(Looper.getMainLooper());
        mainExecutor = new MainThreadExecutor();
        serialExecutor = new o_2(executor);
        // This must follow the serialExecutor assignment, because the dispatcher is derived from
        // it.
        dispatcher = AdConfigReset.toDispatcher(serialExecutor);
    }

    @Override
    public final A_2 getDispatcher() {
        return dispatcher;
    }

    @Override
    public final MainThreadExecutor getMainExecutor() {
        return mainExecutor;
    }

    @Override
    public final o_2 getSerialExecutor() {
        return serialExecutor;
    }
}
