/* Stand-in for an InMobi SDK internal (InMobi is not served): only the members this app calls; it does no ad work. */
package com.inmobi.media;

public class v6_2 {
    public static void c(v6_2 owner, String first, String second) {
    }

    public static void d(v6_2 owner, String first, String second) {
    }

    public static void e(v6_2 owner, String first, String second) {
    }

    public static void f(v6_2 owner, String first, String second) {
    }

    public static void b(v6_2 a) {
    }

    public static void b(v6_2 a, String b) {
    }

    public static void c(Object a, String b) {
    }

    public static void c(v6_2 a) {
    }

    public static void a(v6_2 a, String b) {
    }

    public static void a(v6_2 a) {
    }

    public static void a(ec_2 a, v6_2 b, String c) {
    }

    public static void a(v6_2 a, String b, String c) {
    }

    public static void a(v6_2 a, int b) {
    }
}
