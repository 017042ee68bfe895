/*
 * One callback that receives the new visibility as a boolean.
 */
package listeners;

/** Told when a view is shown or hidden. */
public interface VisibilityListener {
    void onVisibilityChanged(boolean visible);
}
