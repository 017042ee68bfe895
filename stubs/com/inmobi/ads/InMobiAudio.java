/* Stand-in for the InMobi SDK (not served): only the members this app calls; it does no ad work. */
package com.inmobi.ads;

/** An audio ad. None ever loads here. */
public class InMobiAudio {
    public static void a(InMobiAudio audio) {
    }
}
