/*
 * Immutable pairing of a log source name with the events dropped for it. The Firebase protobuf
 * encoder sees it as field 1 for the source and field 2 for the dropped events.
 */
package app.transport.model;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.firebase.encoders.proto.Protobuf;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LogEventDropReport {
    public static final int NONE = 0;
    public final List<LogEventDropped> droppedEvents;
    public final String logSource;

    static {
        Collections.unmodifiableList(new ArrayList<>());
    }

    public LogEventDropReport(String str, List<LogEventDropped> list) {
        logSource = str;
        // The list is kept as passed and not copied, so later changes by the caller show through
        // getDroppedEvents.
        droppedEvents = list;
    }

    @Protobuf(tag = 1)
    public final String getLogSource() {
        return logSource;
    }

    @Protobuf(tag = 2)
    public final List<LogEventDropped> getDroppedEvents() {
        return droppedEvents;
    }
}
