/*
 * Routes one of three calls by mode, casting two untyped slots at run time. Mode 0 calls j1_2.a
 * with a Context and a j1_2, mode 1 calls ub_2.a with a UnaryFunction and a ub_2, and any other
 * mode calls InMobiSdk.c with a listener and a String.
 */
package app.tasks3;

import android.content.Context;

import app.functions.UnaryFunction;

import com.inmobi.media.j1_2;
import com.inmobi.media.ub_2;
import com.inmobi.sdk.InMobiSdk;
import com.inmobi.sdk.SdkInitializationListener;

public final class InitTask implements Runnable {
    public final int mode;

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                j1_2.a((Context) context, (j1_2) configHolder);
                return;
            case 1:
                ub_2.a((UnaryFunction) context, (ub_2) configHolder);
                return;
            default:
                InMobiSdk.c((SdkInitializationListener) context, (String) configHolder);
        }
    }

    public final Object configHolder;

    public final Object context;

    /**
     * The second argument fills context and the third fills configHolder, and they must match the
     * mode or run() throws ClassCastException.
     */
    public InitTask(int routingKey, Object ad, Object contextParam) {
        this.mode = routingKey;
        this.context = ad;
        this.configHolder = contextParam;
    }
}
