/*
 * Delivers a RescanTask error to that task's listener if present, as an AdError2 with code 1, and
 * always logs the same string. For example, tag "Rescan", code 4 and message "busy" produce
 * "Rescan:onError, errorCode: 4 busy".
 */
package app.tasks5;

import android.content.Context;

import app.log.AnalyticsLogger;
import app.viewmodel.AdError2;

public final class ShowErrorTask implements Runnable {
    public final RescanTask owner;
    public final Context context;
    public final int errorCode;
    public final String message;

    public ShowErrorTask(RescanTask owner, Context context, int errorCode, String message) {
        this.owner = owner;
        this.context = context;
        this.errorCode = errorCode;
        this.message = message;
    }

    @Override
    public void run() {
        if (this.owner.listener != null) {
            Context context = this.context;
            String error = this.owner.tag + ":onError, errorCode: " + this.errorCode + " " + this.message;
            this.owner.listener.onError(context, new AdError2(error, 1));
        }

        // Not inside the listener check, so logging never depends on a listener.
        String error = this.owner.tag + ":onError, errorCode: " + this.errorCode + " " + this.message;
        AnalyticsLogger.getInstance().logToCrashlytics(error);
    }
}
