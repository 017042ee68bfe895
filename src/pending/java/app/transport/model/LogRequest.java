/*
 * Immutable request model that bundles client info, a list of drop reports, a time window and a
 * session id. The nested Builder only declares matching mutable fields.
 */
package app.transport.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LogRequest {
    public static final int NONE = 0;
    public final ClientInfo clientInfo;
    public final String sessionId;
    public final List<LogEventDropReport> logEvents;
    public final TimeRangeHolder timeWindow;

    static {
        Collections.unmodifiableList(new ArrayList<>());
    }

    public LogRequest(ClientInfo i, List<LogEventDropReport> list, TimeRangeHolder gVar, String str) {
        clientInfo = i;
        // The list is kept as passed, so changes by the caller show through logEvents.
        logEvents = list;
        timeWindow = gVar;
        sessionId = str;
    }

    public static final class Builder {
        public ClientInfo clientInfo;
        public ArrayList logEvents;
        public TimeRangeHolder timeWindow;
        public String sessionId;

    }
}
