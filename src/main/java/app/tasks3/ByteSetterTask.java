/*
 * Holds a context object and a byte so one call can run later: mode 0 passes them to A0_2.a with
 * the context cast to B0_2, and any other mode passes them to ge.a.
 */
package app.tasks3;

import com.inmobi.media.A0_2;
import com.inmobi.media.B0_2;
import com.inmobi.media.ge;

public final class ByteSetterTask implements Runnable {
    public final int mode;

    public final Object context;

    public final byte value;

    public ByteSetterTask(Object context, byte newVerdict, int mode) {
        this.mode = mode;
        this.context = context;
        this.value = newVerdict;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                A0_2.a((B0_2) context, value);
                return;
            default:
                ge.a((ge) context, value);
        }
    }
}
