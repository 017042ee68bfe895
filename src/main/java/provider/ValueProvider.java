/*
 * Defers a value to call time, so each computeValue call may return a different value.
 */
package provider;

/**
 * Supplies a value each time it is asked, such as a setting read at that moment.
 */
public interface ValueProvider {
    Object computeValue();
}
