/*
 * Stand-in for Flutter's key event responder (Flutter is not served): it would hand a key to the
 * engine, and with no engine the key goes nowhere.
 */
package io.flutter.embedding.android;

public class b_2 {
    /** Sends a key (physical a, logical b) at the given time to the engine. */
    public void c(boolean attemptRestoreInputState, long physicalKey, long logicalKey, long eventTime) {
    }
}
