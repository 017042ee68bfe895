/* Stand-in for an InMobi SDK internal (InMobi is not served): only the members this app calls; it does no ad work. */
package com.inmobi.media;

import app.functions.UnaryFunction;

public class Fa_2 {
    public static void a(UnaryFunction a, Fa_2 b, za_2 c) {
    }
}
