/*
 * Runnable that forwards a v6_2 host and two strings to one of two static methods: kind 0 calls
 * v6_2.d, and every other kind calls v6_2.c. Kind is the last constructor argument.
 */
package app.tasks3;

import com.inmobi.media.v6_2;

public final class LogTask implements Runnable {
    public final int kind;
    public final v6_2 host;

    public final String first;
    public final String second;

    public LogTask(v6_2 host, String first, String second,int kind) {
        this.kind=kind;
        this.host = host;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        switch(this.kind) {
            case 0:
                v6_2.d(host, first, second);
                return;
            default:
                v6_2.c(host, first, second);
        }
    }
}
