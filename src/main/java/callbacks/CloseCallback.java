/*
 * One method with no arguments and no result, so the code that closes the dialog passes on nothing
 * about how it closed.
 */
package callbacks;

/**
 * Called when a dialog is closed.
 */
public interface CloseCallback {
    void onClosed();
}
