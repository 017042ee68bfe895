/* Stand-in for an InMobi SDK internal (InMobi is not served): only the members this app calls; it does no ad work. */
package com.inmobi.media;

public class O4_2 {
    public static Thread a(Runnable command) {
        return new Thread(command);
    }

    public static Thread b(Runnable command) {
        return new Thread(command);
    }

    public static void a(O4_2 a) {
    }
}
