package analytics;

import app.listeners.DispatchRunnable;

import app.executor2.TaskExecutor;

import app.base.BaseActivity;

import app.referrer.CampaignParser;

import strings.StringDecoder;

import android.app.Activity;
import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

public final class Initializer {
    public static final AtomicBoolean ready = new AtomicBoolean(false);
    public static final AtomicBoolean initialized = new AtomicBoolean(false);
    public static final AtomicBoolean activityReported = new AtomicBoolean(false);

    public static void runWhenReady(Context context, Runnable task) {
        Context app = getAppContext(context);
        if (app == null) {
            return;
        }

        TaskExecutor.getInstance().execute(task);
    }

    public static Context getAppContext(Context context) {
        if (context == null) {
            return null;
        }
        Context app = context.getApplicationContext();
        return app != null ? app : context;
    }

    public static void initOnce(BaseActivity activity) {
        if (!initialized.compareAndSet(false,true)) {
            return;
        }
        Context app = getAppContext(activity);
        runWhenReady(app,new DispatchRunnable(app,7));
    }

    public static void reportActivity(Activity activity) {
        if (!activityReported.compareAndSet(false, true)) {
            return;
        }

        if (CampaignParser.loggingEnabled) {
            Tracker.logOpenEvent(activity,StringDecoder.decode("", ""));
        } else {
            Tracker.logOpenEvent(activity,StringDecoder.decode("", ""));
        }
    }
}
