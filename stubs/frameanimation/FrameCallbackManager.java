/* Stand-in for AndroidX DynamicAnimation's frame-callback internals (package-private in the served library): the handler's callbacks, their start delays and its frame provider, which the frame case of app.callbacks.TaskRunnable walks; nothing in the app creates one. */
package frameanimation;

import android.animation.ValueAnimator;
import android.view.Choreographer;

import java.util.ArrayList;
import java.util.HashMap;

public class FrameCallbackManager {
    public Dispatcher dispatcher;

    public interface FrameCallback {
        boolean doAnimationFrame(long frameTime);
    }

    public static class Dispatcher {
        public Handler manager;
    }

    public static class Handler {
        public final ArrayList<FrameCallback> callbacks = new ArrayList<>();
        public final HashMap<FrameCallback, Long> delayedStartTimes = new HashMap<>();
        public boolean listDirty;
        public final ScaleHolder durationScaleHolder = new ScaleHolder();
        public FrameProvider frameProvider;
        public Runnable frameRunnable;
    }

    public static class ScaleHolder {
        public ValueAnimator.DurationScaleChangeListener listener;
    }

    public static class FrameProvider {
        public Choreographer choreographer;
    }
}
