/* Stand-in for the ad mediation library's preview (full-screen native) ad (the maker's ad library, which no registry serves): every load ends in no fill. */
package preview;

import adhelper.AdViewBase;

public final class PreviewAdView extends AdViewBase {
    public PreviewAdView(Object owner, int kind) {
        super(owner);
    }
}
