/*
 * Receives a coded result, a failure with its exception, or a plain message.
 */
package app.file;

public interface ResultCallback {
    void onResult(int code, String message);

    void onFailure(Exception e, int code);

    void onMessage(String m);
}
