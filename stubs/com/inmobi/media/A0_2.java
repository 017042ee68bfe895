/* Stand-in for an InMobi SDK internal (InMobi is not served): only the members this app calls; it does no ad work. */
package com.inmobi.media;

public class A0_2 {
    public static void a(B0_2 owner, byte value) {
    }

    public static void a(B0_2 a) {
    }
}
