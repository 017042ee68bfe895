package app.scheduling;

import app.viewmodel.EventRecord;
import app.viewmodel.TransportContextBuilder;

import callbacks.Callback;

import pdf.reader.helpers.ScanRunnable;

public final class BackendDispatchTask implements Runnable {
    public final DefaultScheduler scheduler;
    public final TransportContextBuilder event;
    public final Callback callback;
    public final EventRecord request;

    public BackendDispatchTask(
            DefaultScheduler scheduler, TransportContextBuilder event, Callback callback, EventRecord request) {
        this.scheduler = scheduler;
        this.event = event;
        this.callback = callback;
        this.request = request;
    }

    @Override
    public void run() {
        TransportContextBuilder runnable = this.event;
        String backendName = runnable.backendName;
        Callback callback = this.callback;
        EventRecord aPageListView = this.request;
        app.scheduling.DefaultScheduler defaultScheduler = (DefaultScheduler)this.scheduler;
        java.util.logging.Logger logger = defaultScheduler.LOGGER;
        try {
            ScanRunnable scanRunnable = (ScanRunnable) defaultScheduler.backends.get(backendName);

            if (scanRunnable == null) {
                String message = "Transport backend '" + backendName + "' is not registered";
                logger.warning(message);
                callback.onComplete(new IllegalArgumentException(message));
            } else {
                EventRecord decorated = scanRunnable.decorate(aPageListView);
                defaultScheduler.dispatcher.runTask(new PersistAndScheduleTask(defaultScheduler, runnable, decorated));
                callback.onComplete(null);
            }
        } catch (Exception exception) {
            logger.warning("Error scheduling event " + exception.getMessage());
            callback.onComplete(exception);
        }
    }
}
