package app.scheduling;

import app.viewmodel.EventRecord;
import app.viewmodel.TransportContextBuilder;

import callbacks.Callback;

public interface Scheduler {
    void schedule(
            TransportContextBuilder transportContextBuilder, EventRecord eventRecord, Callback callback);

}
