/* Stand-in for an InMobi SDK internal (InMobi is not served): only the members this app calls; it does no ad work. */
package com.inmobi.media;

public class Ab_2 {
    public static void a(Ab_2 a) {
    }

    public static void b(Ab_2 a) {
    }

    public static void a(Ab_2 a, a7_2 b, org.json.JSONObject c) {
    }
}
