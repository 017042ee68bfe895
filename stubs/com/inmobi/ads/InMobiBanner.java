/* Stand-in for the InMobi SDK (not served): only the members this app calls; it does no ad work. */
package com.inmobi.ads;

import app.functions.NullaryFunction;

/** A banner ad. None ever loads here. */
public class InMobiBanner {
    public static void a(InMobiBanner banner, NullaryFunction callback) {
    }
}
