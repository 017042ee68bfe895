/* Stand-in for an InMobi SDK internal (InMobi is not served): only the members this app calls; it does no ad work. */
package com.inmobi.media;

public class x2 {
    public static void c(String a, boolean b, z5_2 c) {
    }

    public static void a() {
    }
}
