/*
 * Serves three roles chosen by how it is built: an instance provider whose provide() depends on
 * typ, a router for analytics event bundles, and a task-completion callback. first and second hold
 * whatever objects the active role casts them to. For bundle routing, ReportHandler.onAttached
 * registers a no-argument instance first and only then sets first to an I_2 and second to a
 * DetailAdapter.
 */
package app.ui.dispatch;

import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.datastore.core.h_2;
import androidx.fragment.app.I_2;

import app.callbacks3.BundleKeyListener;
import app.log.AnalyticsLogger;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.play.core.assetpacks.H0_2;
import com.google.android.play.core.assetpacks.H_2;
import com.google.android.play.core.assetpacks.I0_2;
import com.google.android.play.core.assetpacks.Y0_2;
import com.google.android.play.core.assetpacks.c1_2;

import java.util.Locale;
import java.util.Objects;

import playcore.ExecuteTask;
import playcore.InstanceProvider;
import playcore.InterstitialAdHelper;
import playcore.TaskRegistry;

import detail.DetailAdapter;

/**
 * typ 决定 provide() 的行为
 */
public final class EventDispatcher implements InstanceProvider, OnCompleteListener {
    /**
     * Fixed at construction: 1 selects the H0_2 branch of provide(), and every other value,
     * including the 0 set by the no-argument constructor, selects the default branch.
     */
    public final int typ;
    public Object first;
    public Object second;

    /**
     * Leaves first and second null until a caller assigns them.
     */
    public EventDispatcher() {
        this.typ = 0;
    }

    public EventDispatcher(int i6, Object obj, Object obj2) {
        this.typ = i6;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public Object provide() {
        switch (this.typ) {
            case 1: {
                // first is executed before second, so any side effects happen in that order.
                Object a10 = ((ExecuteTask) this.first).execute();
                Object a11 = ((ExecuteTask) this.second).execute();
                return new H0_2((H_2) a10, (I0_2) a11);
            }
            default: {
                // Executes the task in first and returns its result after two component names from
                // the app's own package have been passed to verifyComponent.
                Object a12 = ((ExecuteTask) this.first).execute();
                Context context = ((c1_2) ((h_2) this.second).b).a;
                Y0_2 y02 = (Y0_2) a12;
                InterstitialAdHelper.verifyComponent(context.getPackageManager(),
                        new ComponentName(context.getPackageName(),
                        "com.google.android.play.core.assetpacks.AssetPackExtractionService"));
                InterstitialAdHelper.verifyComponent(context.getPackageManager(),
                        new ComponentName(context.getPackageName(),
                        "com.google.android.play.core.assetpacks.ExtractionForegroundService"));
                AnalyticsLogger.requireNonNull(y02);
                return y02;
            }
        }
    }

    /**
     * Bundles without a "name" string are dropped; a missing "params" bundle is replaced by an
     * empty one, so a listener never receives null params.
     */
    public void dispatchBundle(Bundle bundle) {
        Locale locale = Locale.US;
        Objects.toString(bundle);
        Log.isLoggable("FirebaseCrashlytics", 2);
        String string = bundle.getString("name");
        if (string == null) {
            return;
        }
        Bundle bundle2 = bundle.getBundle("params");
        bundle2 = bundle2 == null ? new Bundle() : bundle2;
        String string2 = bundle2.getString("_o");
        BundleKeyListener bundleKeyListener;
        // Only an "_o" value of exactly "clx" goes to first; any other value, including none, goes
        // to second.
        if ("clx".equals(string2)) {
            bundleKeyListener = (I_2) this.first;
        } else {
            bundleKeyListener = (DetailAdapter) this.second;
        }
        // Both fields are still null before onAttached assigns them; the cast of null yields null,
        // so early events are skipped here instead of failing.
        if (bundleKeyListener != null) {
            bundleKeyListener.onBundleKey(bundle2, string);
        }
    }

    @Override
    public void onComplete(Task task) {
        // Removes the completion source from the registry's pending set under the registry's lock,
        // so concurrent removals and additions cannot interleave.
        TaskRegistry taskRegistry = (TaskRegistry) this.first;
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.second;
        synchronized (taskRegistry.lock) {
            taskRegistry.pendingTasks.remove(taskCompletionSource);
        }
    }
}
