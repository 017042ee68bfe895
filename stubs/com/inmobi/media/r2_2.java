/* Stand-in for an InMobi SDK internal (InMobi is not served): only the members this app calls; it does no ad work. */
package com.inmobi.media;

import android.os.Handler;

public class r2_2 {
    public static void a(l2_2 a, r2_2 b, Handler c) {
    }
}
