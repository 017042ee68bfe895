package app.animation;

public interface AnimationSpec {

    public final class Marker {
    }

    int getDuration();

    Marker getMarker();

    int getRepeatCount();

    TimeRange getTimeRange();
}
