/*
 * Checked exception that only passes a message, a cause, or both to Exception's constructors and
 * adds no state of its own.
 */
package lib.android.wps.system;

public class CustomCaughtException extends Exception {

    public CustomCaughtException(String message) {

        super(message);
    }

    public CustomCaughtException(String message, Throwable cause) {
        super(message, cause);

    }

    public CustomCaughtException(Throwable cause) {
        super(cause);

    }

}
