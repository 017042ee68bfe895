/*
 * One callback that takes the new on or off state as its only argument.
 */
package app.billing;

/** Told when a state that a screen follows turns on or off. */
public interface ToggleListener {
    void onChanged(boolean isVisible);
}
