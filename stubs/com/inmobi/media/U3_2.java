/* Stand-in for an InMobi SDK internal (InMobi is not served): only the members this app calls; it does no ad work. */
package com.inmobi.media;

import android.content.Context;
import android.view.WindowInsets;

public class U3_2 {
    public static void a(Integer a, Context b) {
    }

    public static void b(WindowInsets a, Context b) {
    }

    public static void a(java.util.LinkedHashMap<String, org.json.JSONArray> a, Context b) {
    }
}
