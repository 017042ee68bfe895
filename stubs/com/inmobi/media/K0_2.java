/* Stand-in for an InMobi SDK internal (InMobi is not served): only the members this app calls; it does no ad work. */
package com.inmobi.media;

public class K0_2 {
    public static void a(S0_2 a) {
    }

    public static void b(S0_2 a) {
    }
}
