/*
 * Static pass-throughs to two newer framework calls: enabling identity sharing on broadcast
 * options, and setting a search bar's handwriting bounds offsets with zero top and bottom.
 */
package app.ui.anim2;

import android.app.BroadcastOptions;

import com.google.android.material.search.SearchBar;

public final class CompatUtils {
    public static BroadcastOptions enableShareIdentity(BroadcastOptions options) {
        return options.setShareIdentityEnabled(true);
    }

    public static void setHandwritingOffsets(SearchBar searchBar, float offsetLeft, float offsetRight) {
        searchBar.setHandwritingBoundsOffsets(offsetLeft, 0.0F, offsetRight, 0.0F);
    }
}
