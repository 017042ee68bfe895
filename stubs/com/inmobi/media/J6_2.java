/* Stand-in for an InMobi SDK internal (InMobi is not served): only the members this app calls; it does no ad work. */
package com.inmobi.media;

public class J6_2 {
    public static void a(java.util.LinkedHashMap<Integer, J6_2> a, F6_2 b) {
    }
}
