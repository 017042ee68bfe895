/*
 * Runnable that calls O2_2.a in mode 0 and InMobiSdk.b in any other mode, both with no arguments.
 */
package app.tasks3;

import com.inmobi.media.O2_2;
import com.inmobi.sdk.InMobiSdk;

public final class SdkTask implements Runnable {
    public final int mode;

    public SdkTask(int mode) {
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                O2_2.a();
                return;
            default:
                InMobiSdk.b();
        }
    }
}
