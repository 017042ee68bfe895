/*
 * A single notification, with no arguments, that a step handed over to someone has finished.
 */
package callback;

/** Told when a step that it was handed to has finished. */
public interface Callback {
    void onComplete();
}
