/*
 * Runnable that only calls the static x2.a each time it runs.
 */
package app.tasks3;

import com.inmobi.media.x2;

public final class TrackerInitTask implements Runnable {


    public TrackerInitTask() {
    }


    @Override
    public final void run() {
        x2.a();
    }

}
