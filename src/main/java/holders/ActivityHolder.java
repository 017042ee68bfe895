/*
 * An AdCallback that routes the interstitial's outcomes to a RewardAdManager. A failure goes to
 * the manager's RewardCallback. The end of the session goes once to the AdListener held in
 * adObject, which is cleared before that listener is called. Hiding the ad counts as a failure,
 * and stopping it counts as a close.
 */
package holders;

import app.adbase.AdCallback;
import app.listener.AdListener;
import word.office.pelrevik.document.docx.reader.ui.viewer.pdf.RewardAdManager;
import word.office.pelrevik.document.docx.reader.ui.viewer.pdf.RewardCallback;

/**
 * Passes the end of the interstitial that stands in for a missing reward ad on to the reward ad's
 * listeners: no ad is a failed load, an ad seen through is the reward, any other end a close.
 */
public final class ActivityHolder implements AdCallback {
    public final RewardAdManager manager;
    public final int kind;

    public ActivityHolder(RewardAdManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public void onResult(boolean shown) {
        RewardCallback callback = manager.callback;
        // A shown result does nothing here, and with no callback the failure is dropped.
        if (!shown && callback != null) {
            callback.onLoadFailed();
        }
    }

    @Override
    public void onSessionUpdate(String message, String extra, boolean shown) {
        // When adObject holds no AdListener, null included, nothing is reported.
        if (!(manager.adObject instanceof AdListener)) {
            return;
        }
        AdListener listener = (AdListener) manager.adObject;
        // Clearing adObject before the call means any later or nested end finds nothing to notify,
        // so a listener hears at most one end per assignment.
        manager.adObject = null;
        if (shown) {
            listener.onAdLoaded(true);
        } else {
            listener.onAdClosed();
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // A hidden ad counts as a failed show; becoming visible does nothing.
        if (!visible) {
            onResult(false);
        }
    }

    /** Closed before it was seen through: no reward. */
    @Override
    public void onStop() {
        onSessionUpdate("", "", false);
    }
}
