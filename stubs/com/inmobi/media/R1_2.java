/* Stand-in for an InMobi SDK internal (InMobi is not served): only the members this app calls; it does no ad work. */
package com.inmobi.media;

import com.inmobi.ads.AdMetaInfo;

public class R1_2 {
    public static void x(R1_2 a, int b) {
    }

    public static void y(R1_2 a, AdMetaInfo b) {
    }

    public static void z(R1_2 a, AdMetaInfo b) {
    }
}
