/* Stand-in for an InMobi SDK internal (InMobi is not served): only the members this app calls; it does no ad work. */
package com.inmobi.media;

public class Ia_2 {
    public static void a(Ia_2 a, String b) {
    }
}
