/*
 * Holds a single integer constant, zero, assigned in a static initializer.
 */
package app.binder;

public final class BinderConstants {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        BinderConstants.class.getClassLoader();
    }
}
