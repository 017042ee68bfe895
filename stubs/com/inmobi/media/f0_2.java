/* Stand-in for an InMobi SDK internal (InMobi is not served): only the members this app calls; it does no ad work. */
package com.inmobi.media;

import app.functions.NullaryFunction;

public class f0_2 {
    public static void a(NullaryFunction a) {
    }

    public static void b(d_2 a) {
    }
}
