/* Stand-in for the ad mediation library (the maker's ad library, which no registry serves): a loader whose every load ends in no fill. */
package app.ads4;

import android.app.Activity;
import android.content.Context;

import com.google.ads.ADRequestList;

/** Loads and shows a full-screen interstitial from a request list. */
public final class InterstitialLoader {
    private boolean loaded;

    public void load(Context context, ADRequestList requests, boolean autoShow) {
        requests.failNoFill();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isReady() {
        return loaded;
    }

    /** Shows the loaded ad; with none loaded nothing shows and the answer is false. */
    public boolean show(Activity activity, Object dismissListener) {
        return loaded;
    }

    public void destroy(Activity activity) {
        loaded = false;
    }
}
