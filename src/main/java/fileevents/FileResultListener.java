/*
 * A three-callback contract; which callback fires, and when, is up to the code that holds the
 * listener.
 */
package fileevents;

/** Hears how opening a file went: a failure with its source, a message naming the file, a result. */
public interface FileResultListener {
    void onFailure(Exception reason, int source);

    void onMessage(String payload);

    void onResult(int statusCode, String message);
}
