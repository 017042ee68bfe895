/* Stand-in for the ad mediation library's full-screen ad (the maker's ad library, which no registry serves): every load ends in no fill. */
package adhelper;

import android.app.Activity;
import android.content.Context;

import com.google.ads.ADRequestList;

/** A full-screen ad of one unit: loads from the unit's request list and shows what filled. */
public abstract class AdViewBase {
    /** The ad unit that owns this ad. */
    public final Object owner;
    private boolean loaded;

    protected AdViewBase(Object owner) {
        this.owner = owner;
    }

    public void load(Context context, ADRequestList requests) {
        requests.failNoFill();
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Shows the loaded ad; with none loaded nothing shows and the answer is false. */
    public boolean show(Activity activity) {
        return loaded;
    }
}
