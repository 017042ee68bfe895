/* Stand-in for an InMobi SDK internal (InMobi is not served): only the members this app calls; it does no ad work. */
package com.inmobi.media;

import java.util.ArrayList;

public class M2_2 {
    public static void a(ArrayList a) {
    }
}
