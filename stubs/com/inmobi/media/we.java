/* Stand-in for an InMobi SDK internal (InMobi is not served): only the members this app calls; it does no ad work. */
package com.inmobi.media;

import com.inmobi.ads.InMobiAdRequestStatus;

public class we {
    public static void a(S0_2 a, we b, InMobiAdRequestStatus c) {
    }

    public static void a(we a, D1_2 b) {
    }

    public static void a(we a, InMobiAdRequestStatus b) {
    }

    public static void a(we a, String b) {
    }

    public static void a(we a, byte[] b) {
    }

    public static void b(we a, java.util.Map b) {
    }

    public static void b(we a) {
    }

    public static void b(we a, InMobiAdRequestStatus b) {
    }

    public static void c(we a) {
    }

    public static void a(we a, Yd b) {
    }

    public static void a(we a) {
    }
}
