/* Stand-in for an InMobi SDK internal (InMobi is not served): only the members this app calls; it does no ad work. */
package com.inmobi.media;

import android.content.Context;
import org.json.JSONObject;

public class Ya_2 {
    public static void a(Context a) {
    }

    public static void b(JSONObject a) {
    }
}
