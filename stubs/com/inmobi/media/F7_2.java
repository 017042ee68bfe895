/* Stand-in for an InMobi SDK internal (InMobi is not served): only the members this app calls; it does no ad work. */
package com.inmobi.media;

import android.view.MotionEvent;
import android.view.View;

public class F7_2 {
    public static boolean a(View view, MotionEvent event) {
        return false;
    }
}
