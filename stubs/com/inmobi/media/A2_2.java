/* Stand-in for an InMobi SDK internal (InMobi is not served): only the members this app calls; it does no ad work. */
package com.inmobi.media;

import android.view.View;
import android.view.ViewGroup;

public class A2_2 {
    public static void a(A2_2 a, ViewGroup b, Bf c) {
    }

    public static void a(Object a, View b) {
    }
}
