/*
 * Adds shown, expired and closed events for an ad to the load and fail callbacks.
 */
package app.ads2;

import ads.AdLoadResult;

public interface AdLifecycleListener extends AdEventListener {

	void onAdShownEvent(AdLoadResult result);

    void onAdExpired();
	
	void onAdClosed();
}
