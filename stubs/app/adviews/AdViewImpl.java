/* Stand-in for the ad mediation library's interstitial (the maker's ad library, which no registry serves): every load ends in no fill. */
package app.adviews;

import adhelper.AdViewBase;
import android.app.Activity;

public final class AdViewImpl extends AdViewBase {
    public AdViewImpl(Object owner, Activity activity) {
        super(owner);
    }
}
