/*
 * Holds one target object, fixed at construction and typed only as Object.
 */
package holder;

/** Hands the main activity to the theme picker, whose confirm step applies the theme to it. */
public final class ActiveHolder {
    public final Object target;

    public ActiveHolder(Object target) {
        this.target = target;
    }
}
