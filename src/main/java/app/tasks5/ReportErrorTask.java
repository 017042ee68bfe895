/*
 * Sends an AppSettings error to the owner's listener when one is registered, wrapped in an
 * AdError2 of code 1. The identical text always goes to logToCrashlytics. For example, tag
 * "Settings", code 7 and message "fail" yield "Settings:onError, errorCode: 7 fail".
 */
package app.tasks5;

import android.content.Context;

import app.log.AnalyticsLogger;
import app.viewmodel.AdError2;

public final class ReportErrorTask implements Runnable {
    public final AppSettings owner;
    public final Context context;
    public final int errorCode;
    public final String message;

    public ReportErrorTask(AppSettings owner, Context context, int errorCode, String message) {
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

        // Reached whether or not the listener exists.
        String error = this.owner.tag + ":onError, errorCode: " + this.errorCode + " " + this.message;
        AnalyticsLogger.getInstance().logToCrashlytics(error);
    }
}
