package app.listener;

/** Callback for ad state changes. */
public interface AdListener {
    /**
     * The flag tells whether the ad loaded.
     */
    void onAdLoaded(boolean loaded);
    void onAdClosed();
    void onAdShow();
}
