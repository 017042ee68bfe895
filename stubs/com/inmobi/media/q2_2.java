/* Stand-in for an InMobi SDK internal (InMobi is not served): only the members this app calls; it does no ad work. */
package com.inmobi.media;

import android.webkit.WebView;

public class q2_2 {
    public static void a(WebView a) {
    }
}
