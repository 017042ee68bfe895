package app.scheduling;

import app.dispatch4.SessionEventListener;
import app.integration.EventStore;
import app.viewmodel.EventRecord;
import app.viewmodel.TransportContextBuilder;
import app.viewmodel.TransportRuntime;

import callbacks.Callback;

import pdf.reader.helpers.BackendRegistry;

import runner.TaskRunner;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

public final class DefaultScheduler implements Scheduler {
    public static final Logger LOGGER = Logger.getLogger(TransportRuntime.class.getName());

    public final Executor executor;
    public final BackendRegistry backends;
    public final SessionEventListener jobScheduler;
    public final EventStore store;
    public final TaskRunner dispatcher;

    public DefaultScheduler(
            Executor executor,
            BackendRegistry backends,
            SessionEventListener jobScheduler,
            EventStore store,
            TaskRunner dispatcher) {
        this.executor = executor;
        this.backends = backends;
        this.jobScheduler = jobScheduler;
        this.store = store;
        this.dispatcher = dispatcher;
    }

    @Override
    public void schedule(
            TransportContextBuilder transportContextBuilder, EventRecord eventRecord, Callback callback) {
        executor.execute(
                new BackendDispatchTask(
                        this,
                        transportContextBuilder,
                        callback,
                        eventRecord));
    }
}
