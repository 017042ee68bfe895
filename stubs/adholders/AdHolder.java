/*
 * Stand-in for the ad mediation library's ad holder (the maker's ad library, which no registry
 * serves): it loads the first ad of a request list that fills and shows it. No ad network answers
 * here, so a load ends in the list's no-fill error, nothing is ever loaded and nothing shows.
 */
package adholders;

import android.app.Activity;

import com.google.ads.ADRequestList;

public final class AdHolder {
    public void loadAds(Activity activity, ADRequestList list, boolean rewarded) {
        list.failNoFill();
    }

    public boolean isLoaded() {
        return false;
    }

    public boolean show(Activity activity) {
        return false;
    }

    public void destroy(Activity activity) {
    }
}
