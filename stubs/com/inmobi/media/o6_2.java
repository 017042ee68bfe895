/* Stand-in for an InMobi SDK internal (InMobi is not served): only the members this app calls; it does no ad work. */
package com.inmobi.media;

import com.inmobi.ads.AdMetaInfo;

public class o6_2 {
    public static void A(o6_2 a) {
    }

    public static void B(Ab_2 a) {
    }

    public static void x(o6_2 a, AdMetaInfo b) {
    }

    public static void y(o6_2 a, AdMetaInfo b) {
    }

    public static void z(o6_2 a) {
    }

    public static void B(o6_2 a) {
    }
}
