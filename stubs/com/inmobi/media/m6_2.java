/* Stand-in for an InMobi SDK internal (InMobi is not served): only the members this app calls; it does no ad work. */
package com.inmobi.media;

public class m6_2 {
    public static void a(m6_2 a, int b) {
    }

    public static void a(m6_2 a, F0_2 b) {
    }

    public static void b(m6_2 a) {
    }

    public static void c(m6_2 a) {
    }

    public static void d(m6_2 a) {
    }

    public static void e(m6_2 a) {
    }

    public static void a(m6_2 a, ec_2 b, android.content.Context c) {
    }
}
