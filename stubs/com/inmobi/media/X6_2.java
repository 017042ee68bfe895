/* Stand-in for an InMobi SDK internal (InMobi is not served): only the members this app calls; it does no ad work. */
package com.inmobi.media;

import com.google.android.gms.common.ConnectionResult;

public class X6_2 {
    public static void a(ConnectionResult result) {
    }
}
