/* Stand-in for an InMobi SDK internal (InMobi is not served): only the members this app calls; it does no ad work. */
package com.inmobi.media;

import android.content.Context;

public class De {
    public static void b(Context context) {
    }

    public static void d(Context context) {
    }
}
