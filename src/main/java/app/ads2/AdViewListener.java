/*
 * Adds a tap on an ad's root view, with its load result, to the load and fail callbacks.
 */
package app.ads2;

import android.view.View;

import ads.AdLoadResult;

public interface AdViewListener extends AdEventListener {
	void onViewTapped(View root, AdLoadResult result);
}
