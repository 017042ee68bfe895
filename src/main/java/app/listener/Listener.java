/*
 * A one-method callback handed each new value of a watched state.
 */
package app.listener;

/** Told each time a watched state changes (an asset pack's download state), with the new state. */
public interface Listener {
    void onUpdate(Object state);
}
