package app.scheduling;

import app.integration.EventStore;
import app.viewmodel.BaseEvent;
import app.viewmodel.TransportContextBuilder;

import runner.TaskRunner;

public final class PersistAndScheduleTask implements TaskRunner.Task {
    public final DefaultScheduler scheduler;
    public final TransportContextBuilder event;
    public final BaseEvent record;

    public PersistAndScheduleTask(
            DefaultScheduler scheduler, TransportContextBuilder event, BaseEvent record) {
        this.scheduler = scheduler;
        this.event = event;
        this.record = record;
    }

    @Override
    public Object execute() {
        DefaultScheduler defaultScheduler = scheduler;
        EventStore eventStore = defaultScheduler.store;
        TransportContextBuilder builder = event;
        eventStore.persist(builder, record);
        defaultScheduler.jobScheduler.schedule(builder, 1);

        return null;
    }
}
