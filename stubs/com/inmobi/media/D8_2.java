/* Stand-in for an InMobi SDK internal (InMobi is not served): only the members this app calls; it does no ad work. */
package com.inmobi.media;

import android.view.View;
import java.lang.ref.WeakReference;

public class D8_2 {
    public static void a(D8_2 a, d8_2 b, View c) {
    }

    public static void a(WeakReference a) {
    }

    public static void b(WeakReference a) {
    }

    public static void a(D8_2 a, J8 b, android.view.ViewGroup c) {
    }
}
