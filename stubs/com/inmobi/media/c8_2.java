/* Stand-in for an InMobi SDK internal (InMobi is not served): only the members this app calls; it does no ad work. */
package com.inmobi.media;

public class c8_2 {
    public static void a(c8_2 a, Xe b) {
    }
}
