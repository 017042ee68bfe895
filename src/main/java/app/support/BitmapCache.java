/*
 * Declares two callback contracts around an abstract transition type. Listener hears pauses, and
 * ValueCodec passes one stage to one Listener, noting whether the transition runs reversed.
 */
package app.support;

/**
 * A transition of a scene's views as the transition code here sees it: the listeners told of its
 * stages, and the notification that is handed to each listener.
 */
public abstract class BitmapCache {
    /** Told when a transition is paused. */
    public interface Listener {
        void onTransitionPause(BitmapCache transition);
    }

    /** Tells one listener of one stage of a transition. */
    public interface ValueCodec {
        void writeWithListener(Listener listener, BitmapCache transition, boolean reversed);
    }
}
