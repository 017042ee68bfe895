/* Stand-in for an InMobi SDK internal (InMobi is not served): only the members this app calls; it does no ad work. */
package com.inmobi.media;

public class T7_2 {
    public static void a(T7_2 a) {
    }

    public static void b(T7_2 a) {
    }

    public static void d(T7_2 a) {
    }
}
