/* Stand-in for an InMobi SDK internal (InMobi is not served): only the members this app calls; it does no ad work. */
package com.inmobi.media;

import com.inmobi.ads.AdMetaInfo;

public class V8 {
    public static void C(V8 a, AdMetaInfo b) {
    }

    public static void x(V8 a, AdMetaInfo b) {
    }

    public static void y(V8 a) {
    }

    public static void z(V8 a) {
    }

    public static void A(V8 a) {
    }
}
