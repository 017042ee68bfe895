/*
 * Callback that receives the previous and new scroll offsets and whether the notification was
 * forced.
 */
package app.edit;

public interface ScrollListener {

    void onScrollChanged(final long oldOffset, final long newOffset, final boolean forced);
}
