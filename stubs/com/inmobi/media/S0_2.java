/* Stand-in for an InMobi SDK internal (InMobi is not served): only the members this app calls; it does no ad work. */
package com.inmobi.media;

import android.content.Context;
import org.json.JSONObject;

public class S0_2 {
    public static void a(Context a, S0_2 b) {
    }

    public static void a(S0_2 a, JSONObject b) {
    }

    public static void b(S0_2 a, ec_2 b) {
    }

    public static void c(S0_2 a, ec_2 b) {
    }

    public static void e(S0_2 a) {
    }

    public static void a(S0_2 a, app.functions.NullaryFunction b, app.functions.UnaryFunction c) {
    }
}
