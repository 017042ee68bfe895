package app.adbase;

/** Hears how a full-screen ad that the ad controller was asked to show went. */
public interface AdCallback {
    /** False: no ad could be shown. */
    void onResult(boolean shown);

    /** The ad's session ended; shown tells whether the ad was seen through. */
    void onSessionUpdate(String message, String extra, boolean shown);

    /** Whether the ad can be on screen: false when there is none to show. */
    void onVisibilityChanged(boolean visible);

    /** The ad's screen went away. */
    void onStop();
}
