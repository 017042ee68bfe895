package app.adbase;

/** Hears how a full-screen ad that the ad controller was asked to show went. */
public interface AdCallback {
    /** False: no ad could be shown. */
    void onResult(boolean shown);

    /** The ad's session ended; shown tells whether the ad was seen through. */
    void onSessionUpdate(String message, String extra, boolean shown);

    /** Whether the ad now covers the screen; a listener that only waits for the end leaves it. */
    default void onVisibilityChanged(boolean visible) {
    }

    /** The ad stopped and the controller is free again; a listener that only waits for the end leaves it. */
    default void onStop() {
    }
}
