/* Stand-in for an InMobi SDK internal (InMobi is not served): only the members this app calls; it does no ad work. */
package com.inmobi.media;

import android.app.ApplicationExitInfo;

public class c1_2 {
    public static void a(c1_2 a, ApplicationExitInfo b) {
    }
}
