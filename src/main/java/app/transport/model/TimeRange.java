/*
 * Holds a start value and an end value as longs. Both are stored exactly as given, with no unit
 * conversion.
 */
package app.transport.model;

public final class TimeRange {
    public final long endMillis;
    public final long startMillis;

    public TimeRange(long startRealtimeS, long endRealtimeS) {
        startMillis = startRealtimeS;
        endMillis = endRealtimeS;
    }
}
