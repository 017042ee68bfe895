/*
 * Runnable that forwards each run to the static D5_2.c with no arguments.
 */
package app.tasks3;

import com.inmobi.media.D5_2;

public final class DelegatingTask implements Runnable {
    @Override
    public final void run() {
        D5_2.c();
    }
}
