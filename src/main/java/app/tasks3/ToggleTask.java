/*
 * Stores a t4_2 and a flag, and when run passes both to t4_2.a with null as the middle argument.
 */
package app.tasks3;

import com.inmobi.media.t4_2;

public final class ToggleTask implements Runnable {
    @Override
    public final void run() {
        t4_2.a(manager, null, flag);
    }

    public final boolean flag;

    public final t4_2 manager;

    public ToggleTask(t4_2 imp, boolean state) {
        this.manager = imp;
        this.flag = state;
    }
}
