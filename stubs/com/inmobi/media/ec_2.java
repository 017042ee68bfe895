/* Stand-in for an InMobi SDK internal (InMobi is not served): only the members this app calls; it does no ad work. */
package com.inmobi.media;

public class ec_2 {

    public static void b(ec_2 a) {
    }

    public static void b(ec_2 a, String b) {
    }

    public static void c(ec_2 a) {
    }

    public static void a(ec_2 a) {
    }
}
