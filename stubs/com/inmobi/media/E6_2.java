/* Stand-in for an InMobi SDK internal (InMobi is not served): only the members this app calls; it does no ad work. */
package com.inmobi.media;

public class E6_2 {
    public static void a(E6_2 a) {
    }

    public static void a(E6_2 a, f2_2 b) {
    }
}
