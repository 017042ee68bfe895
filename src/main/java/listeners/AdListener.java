/*
 * Three callbacks: a session update with a url, a title and a secure flag; a state change; and a
 * stop.
 */
package listeners;

/** Hears how the interstitial that the ad gate shows goes: whether it blocks, shows or stops. */
public interface AdListener {
    void onSessionUpdate(String url, String title, boolean secure);

    void onPlaybackChanged(int state, boolean change);

    void onStop();
}
