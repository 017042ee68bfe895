/*
 * An immutable pair of a target object and an int kind, both fixed at construction.
 */
package handlers;

/** The ad manager that a load's callbacks report to, and the kind of callback it is. */
public final class CallbackHolder {
    public final Object target;
    public final int kind;

    public CallbackHolder(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }
}
