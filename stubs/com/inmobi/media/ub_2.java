/* Stand-in for an InMobi SDK internal (InMobi is not served): only the members this app calls; it does no ad work. */
package com.inmobi.media;

import app.functions.UnaryFunction;

public class ub_2 {
    public static void a(UnaryFunction callback, ub_2 owner) {
    }

    public static void a(Object a, Object b) {
    }

    public static void b(ub_2 owner, pb_2 purchases, com.android.billingclient.api.e_2 result, java.util.List<?> list) {
    }
}
