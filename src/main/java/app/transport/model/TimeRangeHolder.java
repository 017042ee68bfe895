/*
 * Wraps a single TimeRange, which LogRequest holds as its time window.
 */
package app.transport.model;

public final class TimeRangeHolder {
    public final TimeRange timeRange;

    public TimeRangeHolder(TimeRange timeRange) {
        this.timeRange = timeRange;
    }
}
