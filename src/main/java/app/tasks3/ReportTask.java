/*
 * Same shape as LogTask, but kind 0 forwards the host and both strings to v6_2.f and every other
 * kind forwards them to v6_2.e. Kind is the last constructor argument.
 */
package app.tasks3;

import com.inmobi.media.v6_2;

public final class ReportTask implements Runnable {
    public final int kind;
    public final v6_2 host;
    public final String first;
    public final String second;

    public ReportTask(v6_2 host, String first, String second,int kind) {
        this.kind=kind;
        this.host = host;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        switch(this.kind) {
            case 0:
                v6_2.f(host,
                    first, second);
                return;
            default:
                v6_2.e(host,
                    first, second);
        }
    }
}
