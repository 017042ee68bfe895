/*
 * Immutable pair of a message and a code. toString prints both, as in AdError{code=1,
 * message='text'}, with the message in single quotes.
 */
package app.viewmodel;

/**
 * An ad load or show failure as the app's ad layer passes it to its listeners: a message and a
 * code (1 for the failures the app itself reports).
 */
public final class AdError2 {
    public final String message;
    public final int code;

    public AdError2(String message, int code) {
        this.message = message;
        this.code = code;
    }

    @Override
    public String toString() {
        return "AdError{code=" + this.code + ", message='" + this.message + "'}";
    }
}
