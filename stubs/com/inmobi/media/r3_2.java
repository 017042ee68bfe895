/* Stand-in for an InMobi SDK internal (InMobi is not served): only the members this app calls; it does no ad work. */
package com.inmobi.media;

import android.net.Network;

public class r3_2 {
    public static void b(Network a) {
    }
}
