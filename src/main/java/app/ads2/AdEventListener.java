/*
 * Base ad callbacks that the other listener interfaces here extend: a load result or a failure
 * error.
 */
package app.ads2;

import ads.AdLoadResult;
import app.viewmodel.AdError2;

public interface AdEventListener {
	void onAdLoaded(AdLoadResult result);

	void onAdFailed(AdError2 err);
}
