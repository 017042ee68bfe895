/*
 * Maps integer error codes to ErrorCode instances. The values 0, 7, 15, 23, 29, 36 and 42 map to
 * shared constants; any other value prints a warning to stderr and gets a new instance. getMessage
 * takes its text from ErrorConstants when that class accepts the code and otherwise builds an
 * "unknown error code" message. toString puts that message in brackets after the class name.
 */
package app.error.codes;

import app.bridge.BridgeHandler;

import com.google.android.spw.fc.ss.usermodel.ErrorConstants;

public final class ErrorCode {
    public static final ErrorCode NO_ERROR = new ErrorCode(0);
    public static final ErrorCode ERROR_7 = new ErrorCode(7);
    public static final ErrorCode ERROR_15 = new ErrorCode(15);
    public static final ErrorCode ERROR_23 = new ErrorCode(23);
    public static final ErrorCode ERROR_29 = new ErrorCode(29);
    public static final ErrorCode ERROR_36 = new ErrorCode(36);
    public static final ErrorCode ERROR_42 = new ErrorCode(42);
    public final int code;

    public ErrorCode(int i) {
        this.code = i;
    }

    /**
     * Known codes return shared constants, which can be compared by reference. An unknown code
     * gets a fresh instance on each call, and that instance equals no other.
     */
    public static ErrorCode fromCode(int i) {
        if (i == 0) {
            return NO_ERROR;
        }
        if (i == 7) {
            return ERROR_7;
        }
        if (i == 15) {
            return ERROR_15;
        }
        if (i == 23) {
            return ERROR_23;
        }
        if (i == 29) {
            return ERROR_29;
        }
        if (i == 36) {
            return ERROR_36;
        }
        if (i == 42) {
            return ERROR_42;
        }
        System.err.println("Warning - unexpected error code (" + i + ")");
        return new ErrorCode(i);
    }

    public final String getMessage() {
        if (ErrorConstants.isValidCode(this.code)) {
            return ErrorConstants.getText(this.code);
        }
        // Used only when ErrorConstants does not accept the code.
        return BridgeHandler.buildKey(this.code, "unknown error code (", ")");
    }

    @Override
    public final String toString() {
        // Example: code 7 prints as the full class name, then " [", the message and "]".
        return new StringBuffer(64).append(ErrorCode.class.getName()).append(" [").append(getMessage()).append("]").toString();
    }
}
