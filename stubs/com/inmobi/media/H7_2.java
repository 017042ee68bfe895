/* Stand-in for an InMobi SDK internal (InMobi is not served): only the members this app calls; it does no ad work. */
package com.inmobi.media;

public class H7_2 {
    public static void a(d2_2 a, H7_2 b) {
    }
}
