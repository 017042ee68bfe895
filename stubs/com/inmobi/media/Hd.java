/* Stand-in for an InMobi SDK internal (InMobi is not served): only the members this app calls; it does no ad work. */
package com.inmobi.media;

import android.content.Context;
import android.content.Intent;

public class Hd {
    public static void a(Intent a, Context b) {
    }
}
