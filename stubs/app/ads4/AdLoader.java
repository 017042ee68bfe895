/* Stand-in for the ad mediation library (the maker's ad library, which no registry serves): a loader whose every load ends in no fill. */
package app.ads4;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.google.ads.ADRequestList;

/** Loads a native ad from a request list. */
public final class AdLoader {
    public Callback callback;
    public boolean autoReload = true;
    /** The network adapter that filled; null while nothing has loaded. */
    public Adapter adapter;

    public AdLoader() {
    }

    public AdLoader(int kind) {
    }

    public void load(Context context, ADRequestList requests) {
        requests.failNoFill();
    }

    public boolean isLoaded() {
        return adapter != null;
    }

    public void destroy(Activity activity) {
        adapter = null;
    }

    public void release() {
        adapter = null;
    }

    /** The loader's own hook into a load's result. */
    public static final class Callback {
        public final AdLoader loader;

        public Callback(AdLoader loader) {
            this.loader = loader;
        }
    }

    /** A filled native ad, which makes its view. */
    public interface Adapter {
        View createView(Activity activity, int position);
    }
}
