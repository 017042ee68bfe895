/*
 * Immutable wrapper that carries one int value, fixed at construction.
 */
package app.settings;

public final class IntHolder {
    public final int value;

    public IntHolder(int value) {
        this.value = value;
    }
}
