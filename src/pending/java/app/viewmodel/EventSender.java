/*
 * Turns one EventBatch into an EventRecord and schedules it, using a transport name, encoding and
 * payload transformer fixed at construction. send packs its inputs into an EventProcessor and then
 * reads them back from it. The record gets the batch's priority, both clock readings, the encoded
 * payload and an empty metadata map.
 */
package app.viewmodel;

import com.google.android.datatransport.Priority;

import java.util.HashMap;

import app.api.Callback;
import app.api.Encoding;
import app.api.EventBatch;
import app.api.Sender;
import app.api.Transformer;

public final class EventSender<T> implements Sender<T> {

    public final TransportContextBuilder transportContext;
    public final String transportName;
    public final Encoding encoding;
    public final Transformer<T, byte[]> transformer;
    public final TransportRuntime transportRuntime;

    public EventSender(TransportContextBuilder transportContextBuilder,
                       String transportName, Encoding encoding, Transformer<T, byte[]> transformer,
                       TransportRuntime transportRuntime) {

        this.transportContext = transportContextBuilder;
        this.transportName = transportName;
        this.encoding = encoding;
        this.transformer = transformer;
        this.transportRuntime = transportRuntime;
    }

    public final void send(EventBatch batch, Callback callback) {
        TransportRuntime runtime;
        EventProcessor processor;
        EventRecord.EventRecordBuilder builder;

        TransportContextBuilder transportContextBuilder = this.transportContext;
        String transportName = this.transportName;
        Transformer<T, byte[]> transformer = this.transformer;

        // A null transformer fails here before any work; a null transportName fails only later,
        // after both clocks have been read.
        if (transformer == null) {
            throw new NullPointerException("Null transformer");
        }

        Encoding encoding = this.encoding;
        processor = new EventProcessor(transportContextBuilder, transportName, batch, transformer, encoding);

        runtime = this.transportRuntime;

        EventBatch batch2 = processor.batch;
        Priority priority = batch2.priority;

        TransportContextBuilder transportContext = processor.transportContext;
        // The context passed to the scheduler comes from withPriority and carries the batch's
        // priority, not the sender's default.
        TransportContextBuilder updatedContext = transportContext.withPriority(priority);

        builder = new EventRecord.EventRecordBuilder();
        builder.metadata = new HashMap();
        // Both timestamps are taken when send runs, from the runtime's two clocks.
        builder.uptimeMillis = runtime.uptimeClock.getTime();
        builder.wallTimeMillis = runtime.wallClock.getTime();

        String transportName2 = processor.transportName;
        if (transportName2 == null) {
            throw new NullPointerException("Null transportName");
        }
        builder.transportName = transportName2;

        Object payload = batch2.payload;
        Transformer transformer2 = (Transformer) processor.transformer;
        // The transformer runs on the calling thread, so one that throws aborts send before
        // anything is scheduled.
        byte[] encodedBytes = (byte[]) transformer2.apply(payload);

        Encoding encoding2 = processor.encoding;
        builder.encodedPayload = new EncodedPayload(encoding2, encodedBytes);

        builder.eventId = null;

        EventRecord record = builder.build();
        // callback is not called here; it goes to the scheduler together with the record and
        // context.
        runtime.eventStore.schedule(updatedContext, record, callback);
    }
}
