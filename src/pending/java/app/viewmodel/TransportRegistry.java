/*
 * Builds one shared ObjectEncoder when the class loads. It maps seven model classes to their
 * encoder singletons and falls back to defaultEncoder for any other type. getEventConfig is left
 * to subclasses.
 */
package app.viewmodel;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

import java.util.HashMap;

import app.encoding.ObjectEncoder;
import app.encoding.UnknownTypeEncoder;
import app.transport.model.EventSink;
import app.transport.model.LogEventDropReport;
import app.transport.model.LogRequest;
import app.transport.model.TimeRange;
import app.transport.model.TimeRangeHolder;

public abstract class TransportRegistry {

    public static final ObjectEncoder encoderConfig;

    static {
        // encoders maps each class to its object encoder, while valueEncoders stays empty. Each
        // remove after a put keeps a class from being registered in both maps.
        HashMap encoders = new HashMap();
        HashMap valueEncoders = new HashMap();
        UnknownTypeEncoder defaultEncoder = ObjectEncoder.Builder.defaultEncoder;

        encoders.put(TransportRegistry.class, TransportRegistryEncoder.INSTANCE);
        valueEncoders.remove(TransportRegistry.class);

        encoders.put(LogRequest.class, LogRequestEncoder.INSTANCE);
        valueEncoders.remove(LogRequest.class);

        encoders.put(EventSink.class, EventSinkEncoder.INSTANCE);
        valueEncoders.remove(EventSink.class);

        encoders.put(LogEventDropReport.class, LogEventDropReportEncoder.INSTANCE);
        valueEncoders.remove(LogEventDropReport.class);

        encoders.put(LogEventDropped.class, LogEventDroppedEncoder.INSTANCE);
        valueEncoders.remove(LogEventDropped.class);

        encoders.put(TimeRangeHolder.class, TimeRangeHolderEncoder.INSTANCE);
        valueEncoders.remove(TimeRangeHolder.class);

        encoders.put(TimeRange.class, TimeRangeEncoder.INSTANCE);
        valueEncoders.remove(TimeRange.class);

        // Both maps are copied into new HashMaps, so the locals above are not shared with the
        // encoder.
        encoderConfig = new ObjectEncoder(new HashMap(encoders), new HashMap(valueEncoders), defaultEncoder);
    }

    public abstract LogRequest getEventConfig();
}
