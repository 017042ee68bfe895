/*
 * Immutable wrapper holding one boolean, fixed when constructed.
 */
package app.archive;

public final class BoolHolder {
    public final boolean value;

    public BoolHolder(boolean value) {
        this.value = value;
    }
}
