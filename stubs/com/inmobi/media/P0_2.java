/* Stand-in for an InMobi SDK internal (InMobi is not served): only the members this app calls; it does no ad work. */
package com.inmobi.media;

import java.lang.ref.WeakReference;

public class P0_2 {
    public static void a(S0_2 a, WeakReference b) {
    }

    public static void b(S0_2 a, WeakReference b) {
    }
}
