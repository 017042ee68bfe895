/*
 * Mutable holder for a single dirty flag that callers can share and set.
 */
package app.dispatch2;

public final class SaveFlags {

    public boolean dirty;
}
