/* Stand-in for an InMobi SDK internal (InMobi is not served): only the members this app calls; it does no ad work. */
package com.inmobi.media;

public class kc {
    public static void a(lc a, Cc b, boolean c) {
    }
}
