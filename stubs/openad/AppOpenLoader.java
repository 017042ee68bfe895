/* Stand-in for the ad mediation library (the maker's ad library, which no registry serves): a loader whose every load ends in no fill. */
package openad;

import android.app.Activity;

import com.google.ads.ADRequestList;

/** Loads and shows an app-open ad from a request list. */
public final class AppOpenLoader {
    private boolean loaded;

    public void load(Activity activity, ADRequestList requests, boolean fullScreen) {
        requests.failNoFill();
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Shows the loaded ad; with none loaded nothing shows and the answer is false. */
    public boolean show(Activity activity, Object showCallback) {
        return loaded;
    }

    public void destroy(Activity activity) {
        loaded = false;
    }
}
