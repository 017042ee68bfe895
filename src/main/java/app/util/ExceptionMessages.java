/*
 * withMessage appends the cause's message to the caller's builder and returns the builder's text.
 * The builder itself is changed, and a message of null adds the text null.
 */
package app.util;

/**
 * Builds the message of an exception that wraps another.
 */
public final class ExceptionMessages {
    private ExceptionMessages() {
    }

    /** The prefix in the builder followed by the cause's message. */
    public static String withMessage(Throwable cause, StringBuilder prefix) {
        return prefix.append(cause.getMessage()).toString();
    }
}
