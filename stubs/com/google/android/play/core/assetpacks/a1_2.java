/* Stand-in for Play Core's asset delivery (not served in this build): the thread factory of its background executor, which makes plain threads. */
package com.google.android.play.core.assetpacks;

import java.util.concurrent.ThreadFactory;

public final class a1_2 implements ThreadFactory {
    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable);
    }
}
