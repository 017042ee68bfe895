/*
 * Same shape as AdViewListener, reporting a click with the container view and the load result.
 */
package app.ads2;

import android.view.View;

import ads.AdLoadResult;

public interface ViewAdListener extends AdEventListener {
	void onViewClicked(View container, AdLoadResult result);
}
