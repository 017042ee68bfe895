/*
 * Four callbacks that a banner screen implements; onAdAction carries the outcome together with the
 * activity it concerns.
 */
package app.adlistener;

import android.app.Activity;

/** What a banner screen hears from its banner manager: ready, clicked, closed and shown or not. */
public interface AdListener {
    void onAdShown();

    void onAdClicked(String type);

    void onAdClosed();

    void onAdAction(boolean success, Activity activity);
}
