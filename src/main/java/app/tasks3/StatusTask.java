/*
 * Runnable that calls L3_2.R with no arguments each time it runs.
 */
package app.tasks3;

import com.inmobi.media.L3_2;

public final class StatusTask implements Runnable {
    @Override
    public final void run() {
        L3_2.R();
    }
}
