/*
 * Callbacks for an ad that is shown and later closed, on top of the load and fail events.
 */
package app.ads2;

import ads.AdLoadResult;

public interface AdCloseListener extends AdEventListener {
	void onAdShown(AdLoadResult result);

	void onAdClosed();
}
