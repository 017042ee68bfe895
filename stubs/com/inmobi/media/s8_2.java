/* Stand-in for an InMobi SDK internal (InMobi is not served): only the members this app calls; it does no ad work. */
package com.inmobi.media;

import org.json.JSONObject;

public class s8_2 {
    public static void a(String a, s8_2 b, JSONObject c, String d) {
    }
}
