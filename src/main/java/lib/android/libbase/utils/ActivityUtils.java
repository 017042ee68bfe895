/*
 * Resolves the Activity behind an arbitrary Context, tells whether an Activity is still usable,
 * and sends caught throwables to the log and to Crashlytics. findActivity unwraps ContextWrapper
 * layers one at a time and passes its result through isActivityAlive, so a caller gets either a
 * live Activity or null. All methods are static and keep no state between calls.
 */
package lib.android.libbase.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;

public final class ActivityUtils {

    /**
     * 将 Context 转成 Activity
     *
     * @param context 上下文
     * @return Activity
     */
    public static Activity findActivity(Context context) {
        if (context == null) {
            return null;
        }
        ArrayList<Context> contexts = new ArrayList<>(); //之前的context数组，防止重复context，以免死循环
        Activity activity;
        while (true) {
            if (!(context instanceof ContextWrapper)) { //非ContextWrapper对象无法getBaseContext()，故直接返回null
                activity = null;
                break;
            }
            if (context instanceof Activity) {//找到Activity则直接返回
                activity = (Activity) context;
                break;
            }
            try {
                //通过 DecorContext 的 mActivityContext 获取
                if (context.getClass().getName().equals("com.android.internal.policy.DecorContext")) {
                    Field field = context.getClass().getDeclaredField("mActivityContext");
                    field.setAccessible(true);
                    activity = ((WeakReference<Activity>) field.get(context)).get();
                } else {
                    activity = null;
                }
            } catch (Exception e) {
                activity = null;
            }
            if (activity != null) {
                break;
            }
            //未找到Activity则通过getBaseContext()递归直到找到Activity
            contexts.add(context);
            context = ((ContextWrapper) context).getBaseContext();
            if (context == null) {
                activity = null;
                break;
            } else if (contexts.contains(context)) { //出现已存在的context，防止死循环，直接返回null
                activity = null;
                break;
            }
        }
        // A finishing or destroyed Activity found in the chain is returned as null, the same as no
        // Activity at all.
        return isActivityAlive(activity) ? activity : null;
    }

    public static void reportException(Throwable e) {
        // Failures while printing or recording are caught and only printed, so reporting does not
        // throw to the caller.
        try {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        } catch (Throwable e1) {
            e1.printStackTrace();
        }
    }

    public static boolean isActivityAlive(Activity activity) {
        if (activity == null) {
            return false;
        }
        // An Activity between finish() and onDestroy() already counts as not alive.
        return !(activity.isFinishing() || activity.isDestroyed());
    }

}
