/* Stand-in for an InMobi SDK internal (InMobi is not served): only the members this app calls; it does no ad work. */
package com.inmobi.media;

import android.view.MotionEvent;
import android.view.View;

public class Y3_2 {
    public static boolean c(Y3_2 a, View b, MotionEvent c) {
        return false;
    }
}
