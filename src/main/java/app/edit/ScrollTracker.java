/*
 * Process-wide holder of the current scroll offset that passes changes on to registered
 * ScrollListeners. getInstance lazily creates one shared tracker under a class lock. updateOffset
 * stores a new offset and calls every listener, or replays the unchanged offset when forced.
 * Listeners sit in a CopyOnWriteArrayList, so each loop walks a snapshot and tolerates listeners
 * being added at the same time.
 */
package app.edit;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ScrollTracker {

    public ScrollTracker() {
        this.listeners = new CopyOnWriteArrayList<>();
        this.active = false;
        // Starting at -1 makes the first update with any other offset count as a change.
        this.offset = -1L;
        this.released = false;
        this.paused = false;
        this.dirty = false;
        this.locked = false;
    }

    public static synchronized ScrollTracker getInstance() {
        if (ScrollTracker.instance == null) {
            ScrollTracker.instance = new ScrollTracker();
        }
        return ScrollTracker.instance;
    }

    public final void release() {
        if (!this.released) {
            this.released = true;
        }
    }

    // Notifies listeners when the offset changes, or with an unchanged offset when forced.
    public final boolean updateOffset(final long offset, final boolean forced) {
        final long previous = this.offset;
        final boolean notify = previous != offset;
        final CopyOnWriteArrayList<ScrollListener> listeners = this.listeners;
        if (notify) {
            // The field is written before listeners run, so a listener that reads offset sees the
            // new value.
            this.offset = offset;
            for (final ScrollListener listener : listeners) {
                try {
                    // Exceptions from each listener are swallowed so the remaining listeners still
                    // run. For example, a move from 10 to 25 calls each listener with (10, 25,
                    // forced).
                    listener.onScrollChanged(previous, offset, forced);
                } catch (Exception ignored) {}
            }
        } else if (forced) {
            for (final ScrollListener listener : listeners) {
                try {
                    listener.onScrollChanged(offset, offset, true);
                } catch (Exception ignored) {}
            }
        }
        // Returns true only when the offset changed. A forced call with the same offset still
        // notifies listeners but returns false.
        return notify;
    }

    public static ScrollTracker instance;
    public final CopyOnWriteArrayList<ScrollListener> listeners;
    public boolean active;
    public long offset;
    public boolean released;
    public boolean paused;
    public boolean dirty;
    public boolean locked;
}
