package app.animation;

public final class TimeRange {
    public final int end;
    public final int start;

    public TimeRange(byte flag) {
        this.start = -2;
        this.end = -2;
    }

    public TimeRange(byte flag, int start, int end) {
        this.start = start;
        this.end = end;
    }
}
