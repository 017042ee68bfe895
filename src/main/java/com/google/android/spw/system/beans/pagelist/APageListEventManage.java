/*
 * Holds one flag shared by the page list's touch code. Its drag gesture sets the flag, and its
 * touch handler clears it when the finger lifts or the gesture is cancelled. Other code reads it
 * through isScrolling.
 */
package com.google.android.spw.system.beans.pagelist;

/**
 * The touch state of a page list: whether a finger is scrolling it now. Focus and caret moves wait
 * while it scrolls; {@link #k()} ends the scroll once the gesture is over.
 */
public class APageListEventManage {
    /** True while the list is being scrolled. */
    public boolean k;

    public boolean isScrolling() {
        return k;
    }

    /** Ends the scroll. */
    public void k() {
        k = false;
    }
}
