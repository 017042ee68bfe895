/* Stand-in for an InMobi SDK internal (InMobi is not served): only the members this app calls; it does no ad work. */
package com.inmobi.media;

import app.functions.UnaryFunction;

public class ob_2 {
    public static void a(Object a, nb_2 b) {
    }

    public static void a(UnaryFunction a, ub_2 b) {
    }
}
