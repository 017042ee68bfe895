/* Stand-in for an AndroidX DynamicAnimation internal (package-private in the served library): the choreographer callback that runs the handler's frame runnable on the next frame. */
package frameanimation;

import android.view.Choreographer;

public class ChoreographerFrameCallback implements Choreographer.FrameCallback {
    public final Runnable runnable;

    public ChoreographerFrameCallback(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        runnable.run();
    }
}
