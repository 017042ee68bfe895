/*
 * Has a private constructor and no members except the nested Callback interface.
 */
package app.guard;

/** Holds the callback that a timer or a finished task calls back through. */
public final class BaseFont {

    private BaseFont() {
    }

    /** Told once when the awaited moment comes. */
    public interface Callback {
        void onResult();
    }
}
