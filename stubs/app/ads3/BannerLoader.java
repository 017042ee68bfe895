/* Stand-in for the ad mediation library (the maker's ad library, which no registry serves): a loader whose every load ends in no fill. */
package app.ads3;

import android.app.Activity;

import com.google.ads.ADRequestList;

/** Loads a banner view from a request list. */
public final class BannerLoader {
    public LoadCallback loadCallback;

    public void load(Activity activity, ADRequestList requests) {
        requests.failNoFill();
    }

    public void destroy(Activity activity) {
    }

    /** The loader's own hook into a load's result. */
    public static final class LoadCallback {
        public final BannerLoader loader;

        public LoadCallback(BannerLoader loader) {
            this.loader = loader;
        }
    }
}
