/*
 * get() returns the value; the interface itself stores nothing.
 */
package app.deferred;

/** A value that is worked out once, on its first get, and then kept. */
public interface DeferredValue<T> {
    T get();
}
