/*
 * Runnable that keeps a Context and a mode. Mode 0 passes the context to De.b. Any other mode
 * hands a mode 1 ProfileTask for the same context to a new executor, so the profile write through
 * ProfileInstaller happens on that executor's thread.
 */
package app.tasks3;

import android.content.Context;

import com.inmobi.media.De;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ContextTask implements Runnable {
    public final int mode;

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                De.b(context);
                return;
            default:
// Runs the profile task on a single background thread.
                new ThreadPoolExecutor(0, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue()).execute(
                    new ProfileTask(context, 1));
        }
    }

    public final Context context;

    /**
     * Both arguments are stored as given, so a null context reaches whichever call run() picks.
     */
    public ContextTask(Context contextRef, int predictionMode) {
        this.mode = predictionMode;
        this.context = contextRef;
    }
}
