/* Stand-in for the InMobi SDK (not served): only the members this app calls; it does no ad work. */
package com.inmobi.ads.rendering;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

/** The screen a full-screen InMobi ad shows in. No ad ever shows here. */
public class InMobiAdActivity extends Activity {
    public static boolean a(InMobiAdActivity activity, View view, MotionEvent event) {
        return false;
    }
}
