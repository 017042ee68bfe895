/*
 * Turns touch events on a host's view into fling, pinch-zoom and tap handling, reporting to an
 * InterstitialAdHelper host through sendAction and to its execute task through setScale. onTouch
 * is the entry point: two-pointer events go to handlePinch, while other events feed both a
 * GestureDetector, whose callbacks run on this same object, and a VelocityTracker that decides at
 * finger-up whether to call the subclass's startFling. The flags scrolled, scaling,
 * singleTapPending and flinging carry state across events and between the callbacks and onTouch.
 * Each listener callback returns early when the host or its execute task is null.
 */
package app.gesture;

import app.core2.AppConfig;
import app.support.InterstitialAdHelper;
import app.viewer.PageRenderer;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;
import android.widget.Toast;

public abstract class GestureHandler
implements View.OnTouchListener,
GestureDetector.OnGestureListener,
GestureDetector.OnDoubleTapListener,
View.OnClickListener {
    public final InterstitialAdHelper host;
    public final GestureDetector gestureDetector;
    public final Scroller scroller;
    public final int minFlingVelocity;
    public final int maxFlingVelocity;
    /**
     * Created lazily on the first single-pointer event, and recycled and nulled on cancel and on
     * an up that isn't a pending tap.
     */
    public VelocityTracker velocityTracker;
    /**
     * Set by abortFling when it interrupts a running scroll; onFlingFinished clears it once the
     * scroller reports finished.
     */
    public boolean flinging;
    /**
     * Set by onSingleTapUp when the gesture hasn't scrolled; the up branch of onTouch checks and
     * clears it.
     */
    public boolean singleTapPending = false;
    /**
     * -1 means no tracked pointer; set from pointer 0 on down and used to read velocities on up.
     */
    public int activePointerId = -1;
    /**
     * Set by onScroll and by a scale change in handlePinch; on up it decides whether the host gets
     * the end-of-scroll actions.
     */
    public boolean scrolled;
    /**
     * Half the distance between the two pointers at the last accepted pinch step, in pixels.
     */
    public float pinchDistance = 0.0f;
    /**
     * Pinch midpoint taken when the second pointer lands and sent with each scale change; reset to
     * -1 on up.
     */
    public int focusX;
    public int focusY;
    /**
     * True once a pinch changed the scale; it suppresses startFling on up and is cleared on up
     * unless the host state is 0.
     */
    public boolean scaling;
    public Toast hintToast = null;

    /**
     * Receives the negated tracker velocities in pixels per second, so a release moving right with
     * positive X velocity arrives as a negative velocityX.
     */
    public abstract void startFling(int velocityX, int velocityY);

    /**
     * Acts only while flinging is set and the scroller has finished; clearing the flag makes
     * repeat calls no-ops, and it sends the same two host actions the up path sends after a
     * scroll.
     */
    public void onFlingFinished() {
        if (this.host != null && this.scroller != null && this.flinging && this.scroller.isFinished()) {
            this.flinging = false;
            this.host.sendAction(536870922, null);
            this.host.sendAction(20, null);
        }
    }

    public GestureHandler(Context context, InterstitialAdHelper host) {
        this.host = host;
        // The listener is this object, so the detector's callbacks below run synchronously inside
        // onTouch's call to onTouchEvent.
        this.gestureDetector = new GestureDetector(context, this, null, true);
        this.scroller = new Scroller(context);
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        // Both thresholds are in pixels per second: the minimum triggers a fling and the maximum
        // caps the computed velocity.
        this.minFlingVelocity = viewConfiguration.getScaledMinimumFlingVelocity();
        this.maxFlingVelocity = viewConfiguration.getScaledMaximumFlingVelocity();
        // An empty toast kept for reuse; the up handling in onTouch cancels it.
        this.hintToast = Toast.makeText((Context)context, (CharSequence)"", (int)0);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        boolean flung;
        if (this.host == null || this.host.getExecuteTask() == null || this.gestureDetector == null) {
            return false;
        }
        boolean result = false;
        try {
            this.host.getExecuteTask();
            // Two-finger events bypass the detector and velocity tracker, so pinch movement never
            // counts toward a fling or a scroll callback.
            if (motionEvent.getPointerCount() == 2) {
                return this.handlePinch(motionEvent);
            }
            // Runs before the action switch so onSingleTapUp can set singleTapPending for this
            // same up event before it is checked below.
            this.gestureDetector.onTouchEvent(motionEvent);
            if (this.velocityTracker == null) {
                this.velocityTracker = VelocityTracker.obtain();
            }
            this.velocityTracker.addMovement(motionEvent);
            // Unmasked action: 0 is ACTION_DOWN, 1 ACTION_UP and 3 ACTION_CANCEL; moves and
            // anything else are recorded in the tracker and return false.
            int action = motionEvent.getAction();
            if (action != 0) {
                if (action != 1) {
                    if (action != 3) return false;
                    this.activePointerId = -1;
                    if (this.velocityTracker == null) return false;
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                    return false;
                }
                // a confirmed single tap ends the gesture without any fling handling
                if (this.singleTapPending) {
                    this.singleTapPending = false;
                    return false;
                }
                VelocityTracker velocityTracker = this.velocityTracker;
                // Units of 1000 give pixels per second, capped at maxFlingVelocity, on the same
                // scale as minFlingVelocity.
                velocityTracker.computeCurrentVelocity(1000, this.maxFlingVelocity);
                int velocityY = (int)velocityTracker.getYVelocity(this.activePointerId);
                int velocityX = (int)velocityTracker.getXVelocity(this.activePointerId);
                // Either axis alone can trigger a fling; with a minimum of 50, velocities x=10 and
                // y=-120 qualify because 120 > 50.
                if (Math.abs(velocityY) > this.minFlingVelocity || Math.abs(velocityX) > this.minFlingVelocity) {
                    flung = true;
                    if (!this.scrolled) {
                        // A fast release without an earlier scroll counts as one only when the
                        // host reports state 2, which routes it into the notification block below.
                        this.scrolled = this.host.getState() == 2;
                    }
                    if (!this.scaling) {
                        this.startFling(-velocityX, -velocityY);
                    }
                } else {
                    flung = false;
                }
                // Stored so the catch block returns the fling decision if a later step throws.
                result = flung;
                this.focusX = -1;
                this.focusY = -1;
                this.activePointerId = -1;
                if (this.velocityTracker != null) {
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                }
                this.hintToast.cancel();
                // After a scroll, action 536870922 is sent unless the host is in state 2 and
                // active, and action 20 is always sent.
                if (this.scrolled) {
                    this.scrolled = false;
                    if (this.host.getState() == 0 && this.scaling) {
                        this.host.getExecuteTask();
                    }
                    if (this.host.getState() == 2) {
                        if (!this.host.isActive()) {
                            this.host.sendAction(536870922, null);
                        }
                    } else {
                        this.host.sendAction(536870922, null);
                    }
                    this.host.sendAction(20, null);
                }
                if (this.host.getState() != 0) {
                    this.scaling = false;
                }
                this.singleTapPending = false;
            } else {
                // A new touch stops any running scroll animation, which also arms onFlingFinished
                // through the flinging flag.
                this.abortFling();
                this.activePointerId = motionEvent.getPointerId(0);
                return false;
            }
            return flung;
        }
        catch (Exception exception) {
            // Errors go to the owner's error handler when one is reachable and are otherwise
            // dropped; the return is false unless the fling decision was already stored.
            if (this.host == null) return result;
            if (this.host.getOwner() == null) return result;
            if (this.host.getOwner().getErrorHandler() == null) return result;
            this.host.getOwner().getErrorHandler().report(exception);
            return result;
        }
    }

    /**
     * Returns true for every event once the host and execute task are present, so all two-pointer
     * events count as consumed.
     */
    public final boolean handlePinch(MotionEvent motionEvent) {
        InterstitialAdHelper view = this.host;
        if (view == null) return false;
        if (view.getExecuteTask() == null) return false;
        boolean changed = false;
        boolean pointerDown = false;
        this.host.getExecuteTask();
        // scale values are exchanged with the host as fixed-point numbers times 10000
        Object currentValue = this.host.getProperty(536870917);
        float scale = currentValue instanceof Float ? ((Float)currentValue).floatValue() : 1.0f;
        Object minValue = this.host.getProperty(536870918);
        float minScale = minValue instanceof Float ? ((Float)minValue).floatValue() : 1.0f;
        // The upper bound is AppConfig.timeoutMillis divided by 10000, the same fixed-point factor
        // used for scale.
        float maxScale = 1.0f * (float)AppConfig.timeoutMillis / 10000.0f;
        // Comparing truncated fixed-point values treats tiny float drift as equal: 1.00001 and 1.0
        // both become 10000.
        boolean atMinimum = (int)(scale * 10000.0f) == (int)(minScale * 10000.0f);
        switch (motionEvent.getActionMasked()) {
            // ACTION_POINTER_DOWN sets the pinch baseline; fingers at (100,200) and (300,200) give
            // focus (200,200) and pinchDistance 100.
            case 5: {
                pointerDown = true;
                float x0 = motionEvent.getX(0);
                float y0 = motionEvent.getY(0);
                float x1 = motionEvent.getX(1);
                float y1 = motionEvent.getY(1);
                this.focusX = (int)((float)((double)Math.abs(x0 - x1) / 2.0) + Math.min(x0, x1));
                this.focusY = (int)((float)((double)Math.abs(y0 - y1) / 2.0) + Math.min(y0, y1));
                this.pinchDistance = (float)(Math.sqrt((x0 - x1) * (x0 - x1) + (y0 - y1) * (y0 - y1)) / 2.0);
                break;
            }
            // On ACTION_MOVE, half-distance changes of 8 px or less are ignored, so small jitter
            // never steps the scale.
            case 2: {
                float x0 = motionEvent.getX(0);
                float y0 = motionEvent.getY(0);
                float x1 = motionEvent.getX(1);
                float y1 = motionEvent.getY(1);
                float distance = (float)(Math.sqrt((x0 - x1) * (x0 - x1) + (y0 - y1) * (y0 - y1)) / 2.0);
                if (!(Math.abs(this.pinchDistance - distance) > 8.0f)) break;
                boolean zoomIn = distance > this.pinchDistance;
                changed = true;
                // At the floor while shrinking, or at the ceiling while growing, no step is taken;
                // the tolerances absorb float drift from repeated 0.1 steps.
                if (Math.abs(scale - minScale) < 0.01 && !zoomIn && atMinimum) {
                    changed = false;
                } else if (Math.abs(scale - maxScale) < 0.001 && zoomIn) {
                    changed = false;
                }
                if (changed) {
                    if (zoomIn) {
                        scale += 0.1f;
                    } else {
                        scale -= 0.1f;
                    }
                    if (scale > maxScale) {
                        scale = maxScale;
                    } else if (scale < minScale) {
                        scale = minScale;
                    }
                    // Zooming in from the minimum snaps down to one decimal: a minimum of 0.75
                    // plus 0.1 gives about 0.85, truncated to 0.8.
                    if (zoomIn && atMinimum) {
                        scale = (float)((int)(scale * 10.0f)) / 10.0f;
                    }
                }
                // The baseline moves only when a step was taken, so slow motion still accumulates
                // past the 8 px threshold.
                this.pinchDistance = changed ? distance : this.pinchDistance;
                break;
            }
        }
        if (changed) {
            this.scrolled = true;
            this.scaling = true;
            // The scale is sent as an integer times 10000 along with the focus point, so 1.2
            // becomes 12000.
            this.host.sendAction(536870917, new int[]{(int)(scale * 10000.0f), this.focusX, this.focusY});
            this.host.getView().postInvalidate();
            this.host.getExecuteTask();
            this.host.getExecuteTask().setScale(scale);
            return true;
        }
        // Without a change, only a second-pointer-down while PageRenderer.printing is set pushes
        // the current scale to the execute task.
        if (!pointerDown) return true;
        if (!PageRenderer.printing) return true;
        this.host.getExecuteTask().setScale(scale);
        return true;
    }

    public final void abortFling() {
        // A no-op when nothing is animating, so flinging is only set for an interrupted scroll.
        if (this.scroller == null || this.scroller.isFinished()) return;
        this.flinging = true;
        this.scroller.abortAnimation();
    }

    @Override
    public final void onClick(View view) {
        if (this.host == null) return;
        if (this.host.getExecuteTask() == null) return;
        this.host.getExecuteTask();
        this.host.getView();
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        if (this.host == null) return false;
        if (this.host.getExecuteTask() == null) return false;
        // A tap after scrolling isn't marked pending, so the up handler still runs its fling and
        // notification logic.
        if (!this.scrolled) {
            this.singleTapPending = true;
        }
        ((PageRenderer)this.host.getExecuteTask()).dispatchItemClick(this.host.getView(), motionEvent, (byte)3);
        return false;
    }

    @Override
    public final boolean onDown(MotionEvent motionEvent) {
        if (this.host == null) return false;
        if (this.host.getExecuteTask() == null) return false;
        this.host.getExecuteTask();
        this.host.getView();
        return false;
    }

    @Override
    public final void onShowPress(MotionEvent motionEvent) {
        if (this.host == null) return;
        if (this.host.getExecuteTask() == null) return;
        this.host.getExecuteTask();
        this.host.getView();
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float distanceX, float distanceY) {
        if (this.host == null) return false;
        if (this.host.getExecuteTask() == null) return false;
        // Marks the gesture as scrolled so the up handler sends the end-of-scroll actions and
        // onSingleTapUp leaves singleTapPending unset.
        this.scrolled = true;
        this.host.getExecuteTask();
        this.host.getView();
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {
        if (this.host == null) return;
        if (this.host.getExecuteTask() == null) return;
        this.host.getExecuteTask();
        this.host.getView();
    }

    @Override
    public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float velocityX, float velocityY) {
        if (this.host == null) return false;
        if (this.host.getExecuteTask() == null) return false;
        this.host.getExecuteTask();
        this.host.getView();
        return false;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        if (this.host == null) return false;
        if (this.host.getExecuteTask() == null) return false;
        this.host.getExecuteTask();
        this.host.getView();
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent motionEvent) {
        if (this.host == null) return false;
        if (this.host.getExecuteTask() == null) return false;
        this.host.getExecuteTask();
        this.host.getView();
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent motionEvent) {
        if (this.host == null) return false;
        if (this.host.getExecuteTask() == null) return false;
        this.host.getExecuteTask();
        this.host.getView();
        return false;
    }

}
