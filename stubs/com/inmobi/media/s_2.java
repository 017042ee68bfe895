/* Stand-in for an InMobi SDK internal (InMobi is not served): only the members this app calls; it does no ad work. */
package com.inmobi.media;

public class s_2 {
    public static void d() {
    }

    public static void b(z5_2 a, Ib_2 b) {
    }

    public static void d(z5_2 a, Ib_2 b) {
    }
}
