/*
 * Contract for work task executors. Implementers supply a main executor and a serial executor and
 * get dispatcher creation and serial submission by default.
 */
package app.work.executor;

import androidx.work.impl.utils.o_2;

import dispatch.AdConfigReset;

import kotlinx.coroutines.A_2;

public interface WorkTaskExecutor {
    /**
     * This default builds a new dispatcher from the serial executor on every call.
     */
    default A_2 getDispatcher() {
        return AdConfigReset.toDispatcher(getSerialExecutor());
    }

    default void executeOnSerial(Runnable task) {
        getSerialExecutor().execute(task);
    }

    DefaultWorkTaskExecutor.MainThreadExecutor getMainExecutor();

    o_2 getSerialExecutor();
}
