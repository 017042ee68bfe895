/*
 * Runnable calling Cb_2.a for mode 0 and oe.b for every other mode value, passing no arguments to
 * either.
 */
package app.tasks3;

import com.inmobi.media.Cb_2;
import com.inmobi.media.oe;

public final class SimpleTask implements Runnable {
    public final int mode;

    public SimpleTask(int mode) {
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                Cb_2.a();
                return;
            default:
                oe.b();
        }
    }
}
