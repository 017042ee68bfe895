package app.scheduling;

import app.dispatch4.SessionEventListener;
import app.integration.EventStore;

import inject.InstanceProvider;

import pdf.reader.helpers.BackendRegistry;

import providers.ExecutorSupplier;

import runner.TaskRunner;

import java.util.concurrent.Executor;

public final class SchedulerFactory implements ExecutorSupplier {
    public final InstanceProvider<Executor> executorProvider;
    public final InstanceProvider<BackendRegistry> backendsProvider;
    public final SchedulerModule module;
    public final InstanceProvider<EventStore> storeProvider;
    public final InstanceProvider<TaskRunner> dispatcherProvider;

    public SchedulerFactory(InstanceProvider executorProvider, InstanceProvider backendsProvider, SchedulerModule module,
            InstanceProvider storeProvider, InstanceProvider dispatcherProvider) {
        this.executorProvider = executorProvider;
        this.backendsProvider = backendsProvider;
        this.module = module;
        this.storeProvider = storeProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    @Override
    public Object get() {
        Executor executor = (Executor) executorProvider.get();
        BackendRegistry backends = (BackendRegistry) backendsProvider.get();
        SessionEventListener jobScheduler = (SessionEventListener)module.get();
        EventStore store = (EventStore) storeProvider.get();
        TaskRunner dispatcher = (TaskRunner) dispatcherProvider.get();
        return new DefaultScheduler(executor, backends, jobScheduler, store, dispatcher);
    }
}
