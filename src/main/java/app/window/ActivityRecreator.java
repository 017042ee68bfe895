/*
 * Reflection helpers for recreating an activity. At class load, static fields look up
 * ActivityThread, Activity's mToken and mMainThread fields, and ActivityThread's stop and relaunch
 * methods, each null if its lookup fails. LifecycleCallback watches one instance.
 * PostCallbackRunnable later gives it the old token, and UnregisterRunnable removes it from the
 * application. Once the watched instance is destroyed without having started and the token is set,
 * a pause queues a stop call for that token at the front of the main queue.
 */
package app.window;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Recreates an activity on API 26 and 27, where the platform's recreate loses the stop of the old
 * instance: the activity thread's handles found by reflection (each null where the platform has
 * none), and the callbacks that stop the old instance when it is destroyed before it was stopped.
 */
public final class ActivityRecreator {
    /**
     * Main-looper handler, so the queued stop call runs on the main thread.
     */
    public static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * If the class cannot be loaded this is null, and method() then makes every method lookup
     * below null as well.
     */
    public static final Class<?> activityThreadClass = find("android.app.ActivityThread");
    /**
     * Made accessible at load. Each field is null when Activity declares no field of that name.
     */
    public static final Field tokenField = field(Activity.class, "mToken");
    public static final Field activityRecordField = field(Activity.class, "mMainThread");
    /** ActivityThread.performStopActivity(IBinder, boolean, String), and its two-parameter form. */
    public static final Method mainField = method(activityThreadClass, "performStopActivity",
            android.os.IBinder.class, boolean.class, String.class);
    /**
     * The posted stop uses this form only when the three-parameter one was not found.
     */
    public static final Method altField = method(activityThreadClass, "performStopActivity",
            android.os.IBinder.class, boolean.class);
    /** ActivityThread.requestRelaunchActivity, which API 26 and 27 relaunch through. */
    public static final Method relaunchMethod = method(activityThreadClass, "requestRelaunchActivity",
            android.os.IBinder.class, java.util.List.class, java.util.List.class, int.class, boolean.class,
            android.content.res.Configuration.class, android.content.res.Configuration.class, boolean.class,
            boolean.class);

    private ActivityRecreator() {
    }

    private static Class<?> find(String name) {
        try {
            return Class.forName(name);
        } catch (Throwable t) {
            return null;
        }
    }

    private static Field field(Class<?> type, String name) {
        try {
            Field f = type.getDeclaredField(name);
            // setAccessible allows reading a private field. If access is refused, the catch
            // returns null, just as for a missing field.
            f.setAccessible(true);
            return f;
        } catch (Throwable t) {
            return null;
        }
    }

    private static Method method(Class<?> type, String name, Class<?>... params) {
        // A null type returns at once, so a failed find gives null methods instead of an
        // exception.
        if (type == null) return null;
        try {
            // getDeclaredMethod needs the exact parameter list, so a platform with a different
            // signature gives null.
            Method m = type.getDeclaredMethod(name, params);
            m.setAccessible(true);
            return m;
        } catch (Throwable t) {
            return null;
        }
    }

    /** Follows the old instance: when it is destroyed before it was stopped, it is stopped then. */
    public static final class LifecycleCallback implements Application.ActivityLifecycleCallbacks {
        /**
         * Set by PostCallbackRunnable. Until it is set, onActivityPaused queues nothing.
         */
        public Object token;
        /**
         * Cleared on destroy and once the stop is queued, so the callback no longer keeps the old
         * instance alive.
         */
        private Activity activity;
        /**
         * Set only when the watched instance starts. Once it is true, no stop is ever queued.
         */
        private boolean started;
        private boolean destroyed;
        /**
         * Makes sure the stop is queued at most once.
         */
        private boolean stopQueued;

        public LifecycleCallback(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onActivityCreated(Activity a, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity a) {
            if (a == activity) started = true;
        }

        @Override
        public void onActivityResumed(Activity a) {
        }

        @Override
        public void onActivityPaused(Activity a) {
            // This check runs on the pause of any activity. Example: the old instance was
            // destroyed without starting and the token is set, so the first pause queues the stop;
            // later pauses see stopQueued and skip.
            if (destroyed && !stopQueued && !started && token != null) {
                stopQueued = true;
                Object record = null;
                try {
                    // The thread is read from the paused activity a, because the watched reference
                    // is already null after destroy. Any reflection failure leaves record as null.
                    record = activityRecordField == null ? null : activityRecordField.get(a);
                } catch (Throwable ignored) {
                }
                final Object thread = record;
                final Object stopToken = token;
                // postAtFrontOfQueue runs the stop ahead of the other pending main-thread
                // messages.
                handler.postAtFrontOfQueue(() -> {
                    try {
                        if (mainField != null) {
                            // The second argument is false and the last is a fixed reason string.
                            // A null thread or any failure of the invoke is swallowed by the
                            // catch.
                            mainField.invoke(thread, stopToken, false, "AppCompat recreation");
                        } else if (altField != null) {
                            altField.invoke(thread, stopToken, false);
                        }
                    } catch (Throwable ignored) {
                    }
                });
                activity = null;
            }
        }

        @Override
        public void onActivityStopped(Activity a) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity a, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity a) {
            // The match is by identity, so a new instance of the same class does not count.
            if (a == activity) {
                activity = null;
                destroyed = true;
            }
        }
    }

    /** Hands the old instance's token to its callback once the relaunch has been asked for. */
    public static final class PostCallbackRunnable implements Runnable {
        private final LifecycleCallback callback;
        private final Object token;

        public PostCallbackRunnable(LifecycleCallback callback, Object token) {
            this.callback = callback;
            this.token = token;
        }

        @Override
        public void run() {
            // Setting the token arms the check in onActivityPaused.
            callback.token = token;
        }
    }

    /** Takes the callback off the application once the relaunch is done. */
    public static final class UnregisterRunnable implements Runnable {
        private final Application application;
        private final LifecycleCallback callback;

        public UnregisterRunnable(Application application, LifecycleCallback callback) {
            this.application = application;
            this.callback = callback;
        }

        @Override
        public void run() {
            // Once the callback is removed, no further lifecycle events reach it.
            application.unregisterActivityLifecycleCallbacks(callback);
        }
    }
}
