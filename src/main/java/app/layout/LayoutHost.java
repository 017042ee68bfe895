/*
 * Implemented by hosts; only the listener is optional, through a default method.
 */
package app.layout;

/**
 * A node that hosts its own laid-out content (a text box's body): its invalidation record, whether
 * it takes focus, and who hears of each block it lays out.
 */
public interface LayoutHost {
    InvalidationTracker getTracker();

    boolean isFocusable();

    /**
     * A host that does not override this reports no listener, so callers get null.
     */
    default Listener getLayoutListener() {
        return null;
    }

    /** Hears of each block that a layout adds to the host. */
    interface Listener {
        void childLaidOut(LayoutNode node);
    }
}
