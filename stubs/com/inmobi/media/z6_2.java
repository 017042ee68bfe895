/* Stand-in for an InMobi SDK internal (InMobi is not served): only the members this app calls; it does no ad work. */
package com.inmobi.media;

public class z6_2 {
    public static void a(z6_2 a, c9_2 b) {
    }
}
