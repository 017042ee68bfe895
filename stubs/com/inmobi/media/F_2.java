/* Stand-in for an InMobi SDK internal (InMobi is not served): only the members this app calls; it does no ad work. */
package com.inmobi.media;

public class F_2 {
    public static void a(I_2 a) {
    }
}
