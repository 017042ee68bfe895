/*
 * A callback pair for a purchase step's outcome: a boolean result or a dismissal message.
 */
package purchase;

/**
 * Hears how a purchase step ended: with a result, or dismissed with a message.
 */
public interface TaskTracker {
    void onResult(boolean success);

    void onDismiss(String message);
}
