/* Stand-in for the ad mediation library's rewarded ad (the maker's ad library, which no registry serves): every load ends in no fill. */
package app.adcontrollers;

import adhelper.AdViewBase;

public final class AdViewController extends AdViewBase {
    public AdViewController(Object owner) {
        super(owner);
    }
}
