/*
 * Holds the callback type that hears the consent flow's end; the private constructor keeps the
 * class from being made.
 */
package app.listener;

/** The consent flow's steps. */
public final class ConsentFlow {
    private ConsentFlow() {
    }

    /** Hears how the consent flow ended. */
    public interface Callback {
    }
}
