/* Stand-in for an InMobi SDK internal (InMobi is not served): only the members this app calls; it does no ad work. */
package com.inmobi.media;

import android.net.Uri;

public class l9_2 {
    public static void a(Object a, Uri b) {
    }

    public static void b(l9_2 a) {
    }

    public static void e(l9_2 a) {
    }

    public static void c(l9_2 a) {
    }

    public static void a(l9_2 a) {
    }
}
