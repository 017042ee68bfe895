/* Stand-in for an InMobi SDK internal (InMobi is not served): only the members this app calls; it does no ad work. */
package com.inmobi.media;

public class M1_2 {
    public static void a(M1_2 owner, ec_2 data, int percent) {
    }

    public static void c(M1_2 a) {
    }

    public static void d(M1_2 a) {
    }

    public static void e(M1_2 a) {
    }

    public static void f(M1_2 a) {
    }

    public static void g(M1_2 a) {
    }
}
