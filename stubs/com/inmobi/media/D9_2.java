/* Stand-in for an InMobi SDK internal (InMobi is not served): only the members this app calls; it does no ad work. */
package com.inmobi.media;

public class D9_2 {
    public static void a(Q8_2 a, T8_2 b) {
    }
}
