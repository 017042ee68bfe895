/*
 * Runnable that calls s_2.d when its mode is 0 and te.f for any other mode, neither taking
 * arguments.
 */
package app.tasks3;

import com.inmobi.media.s_2;
import com.inmobi.media.te;

public final class SecondaryTask implements Runnable {
    public final int mode;

    public SecondaryTask(int mode) {
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                s_2.d();
                return;
            default:
                te.f();
        }
    }
}
