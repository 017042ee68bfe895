/* Stand-in for the Google Mobile Ads SDK (not served): only the members this app calls. No ad ever fills. */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.ViewGroup;

/** A view that shows a banner ad; none loads here, so it has no response info. */
public abstract class BaseAdView extends ViewGroup {
    protected BaseAdView(Context context) {
        super(context);
    }

    /**
     * The SDK gives null only before a load succeeds.
     */
    public ResponseInfo getResponseInfo() {
        return null;
    }
}
