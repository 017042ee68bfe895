/*
 * Turns the floating button's public flags, which its callers set, into opacity and removal.
 * refresh is the only place that sets alpha, and it holds off while isMoving or animating is true.
 * Whoever ends a drag or a slide must therefore call refresh or afterAnimation for the alpha to
 * catch up. instanceCount counts every construction.
 */
package lib.android.pdfeditor.viewer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The viewer's floating button: it can be dragged up and down between minY and maxY, slides half
 * out at the edge (hidden, drawn at half opacity), opens to a small menu (expanded) and is closed.
 */
public class FloatView extends FrameLayout {

    /** The two actions of the floating menu. */
    public interface Callback {
        void onFirstAction();

        void onSecondAction();
    }

    /** Asked to close the float when the close button is tapped. */
    public interface Listener {
        void onClose();
    }

    /**
     * Static, so it is shared by all instances; it is raised in the constructor and lowered
     * nowhere in this class.
     */
    public static int instanceCount;

    public Callback callback;
    private Listener listener;
    public boolean expanded;
    public boolean hidden;
    public boolean isMoving;
    /** Closes at once on the close button, without asking the listener. */
    public boolean immediate;
    /**
     * Set through setAnimating; while it is true, refresh leaves alpha alone.
     */
    private boolean animating;
    public float minY;
    public float maxY;

    public FloatView(Context context) {
        this(context, null);
    }

    public FloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        instanceCount++;
    }

    public Listener getListener() {
        return listener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public boolean isImmediate() {
        return immediate;
    }

    public boolean isAnimating() {
        return animating;
    }

    public void setAnimating(boolean animating) {
        this.animating = animating;
    }

    public void collapse() {
        // Collapsing leaves hidden as it is, so a float that is slid out stays at half opacity.
        expanded = false;
        refresh();
    }

    /** Shows the state: half opacity while slid out, full otherwise; nothing while it moves. */
    public void refresh() {
        if (!isMoving && !animating) {
            setAlpha(hidden ? 0.5f : 1f);
        }
    }

    /** A slide has ended: the float shows its state again. */
    public void afterAnimation() {
        refresh();
    }

    /** Back in full view at its place. */
    public void reset() {
        hidden = false;
        expanded = false;
        // Stops a running slide before the translation is zeroed, so the slide does not carry on
        // moving the float after the reset.
        animate().cancel();
        setTranslationX(0f);
        // If animating is still true, this refresh does nothing and alpha keeps its old value.
        refresh();
    }

    /** Takes the float off the screen. */
    public void close() {
        // Does nothing when the float has no ViewGroup parent, so a second call has no effect.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
