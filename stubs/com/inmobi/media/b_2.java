/* Stand-in for an InMobi SDK internal (InMobi is not served): only the members this app calls; it does no ad work. */
package com.inmobi.media;

public class b_2 {
    public static void b(b_2 a) {
    }
}
