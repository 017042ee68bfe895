/* Stand-in for an InMobi SDK internal (InMobi is not served): only the members this app calls; it does no ad work. */
package com.inmobi.media;

public class t1_2 {
    public static void b(k_2 a) {
    }

    public static void b(k_2 a, String b) {
    }

    public static void b(String a) {
    }
}
