/* Stand-in for a Google Mobile Ads SDK internal (not served): only the members this app calls. No ad ever fills. */
package com.google.android.gms.ads.internal.overlay;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageButton;

/** The close button of a full-screen ad. */
public class zzu extends FrameLayout {
    /** The button itself. */
    public final ImageButton a;

    public zzu(Context context) {
        super(context);
        a = new ImageButton(context);
        addView(a);
    }
}
