/* Stand-in for an InMobi SDK internal (InMobi is not served): only the members this app calls; it does no ad work. */
package com.inmobi.media;

import android.view.View;

public class e9_2 {
    public static void a(e9_2 a, View b) {
    }
}
