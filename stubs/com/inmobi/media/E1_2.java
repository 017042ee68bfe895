/* Stand-in for an InMobi SDK internal (InMobi is not served): only the members this app calls; it does no ad work. */
package com.inmobi.media;

import com.inmobi.ads.AdMetaInfo;

public class E1_2 {
    public static void a(E1_2 a) {
    }

    public static void b(E1_2 a, AdMetaInfo b) {
    }

    public static void a(E1_2 a, com.inmobi.ads.InMobiAudio b) {
    }
}
