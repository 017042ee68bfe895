/*
 * Adapter holding one target object and implementing several callback interfaces, each of which
 * casts the target to the type it needs. It builds wrapped values from a factory, completes a
 * pending coroutine with a SKU details query result, forwards bundles to analytics under fixed
 * names, creates an update listener registry from a held context, and fans results out to an array
 * of callbacks.
 */
package app.listeners2;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;

import com.android.billingclient.api.e_2;
import com.google.android.play.core.assetpacks.B0_2;
import com.google.android.play.core.assetpacks.H_2;

import app.sku.SkuDetailsQuery;
import app.sku.SkuLogger;

import app.registry.OnceGuard;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Result;

import com.google.firebase.analytics.connector.AnalyticsConnector;
import app.callbacks3.BundleListener;

import app.context.ContextHolder;
import app.install.UpdateListenerRegistry;
import app.modules.ModuleHolder;
import app.playcore.Listener;
import app.playcore.NamedKey;

import app.supply.ValueFactory;
import app.supply.ValueSupplier;

import pdf.pdfreader.viewer.editor.free.billing.BillingErrors;

/**
 * Each method is correct only for the target type it casts to; calling one whose type differs
 * throws ClassCastException.
 */
public final class ListenerDelegate implements Callback, BundleListener, ValueSupplier, Listener {

    // Wrapped object; its type depends on which interface method is called.
    public Object target;

    public ListenerDelegate(Object target) {
        this.target = target;
    }

    @Override
    public Object create() {
        // Asks the wrapped factory for a value and wraps it in B0_2, casting the value to H_2.
        Object value = ((ValueFactory) target).create();
        return new B0_2((H_2) value);
    }

    /**
     * Success means a non-null result whose a field is zero; the list then resumes the waiting
     * continuation, while any other outcome resumes it with error 1004 and a logged message.
     */
    public void onSkuDetailsResult(e_2 result, ArrayList list) {
        SkuDetailsQuery query = (SkuDetailsQuery) target;
        if (result != null && result.a == 0) {
            SkuLogger.log(query.tag, "querySkuDetails OK");
            OnceGuard guard = query.guard;
            // getAndSet on the guard makes only the first call through either branch resume the
            // continuation; later calls are ignored.
            if (!(Boolean) ((AtomicReference) guard.state).getAndSet(Boolean.TRUE)) {
                kotlinx.coroutines.j_2 continuation = (kotlinx.coroutines.j_2) guard.continuation;
                // The continuation is resumed only when w returns true.
                if (continuation.w()) {
                    continuation.resumeWith(Result.constructor_impl(list));
                }
            }
        } else {
            String message;
            if (result == null) {
                message = "querySkuDetails error:queryResult == null";
            } else {
                message = "querySkuDetails error:" + result.a + " # " + SkuLogger.describeResponse(result.a);
            }
            SkuLogger.log(query.tag, message);
            OnceGuard guard = query.guard;
            if (!(Boolean) ((AtomicReference) guard.state).getAndSet(Boolean.TRUE)) {
                BillingErrors.resumeWithError((kotlinx.coroutines.j_2) guard.continuation, message, 1004);
            }
        }
    }

    @Override
    public void onBundle(Bundle bundle) {
        ((AnalyticsConnector) target).logEvent("clx", "_ae", bundle);
    }

    @Override
    public Object provide() {
        // Reads the context held by the target module's context source and builds a registry named
        // AppUpdateListenerRegistry that listens for the Play install status broadcast.
        Context context = ((ContextHolder) ((ModuleHolder) target).contextSource).context;
        return new UpdateListenerRegistry(new NamedKey("AppUpdateListenerRegistry"),
                new IntentFilter("com.google.android.play.core.install.ACTION_INSTALL_STATUS"), context);
    }

    @Override
    public void onResult(int responseCode, String furtherInformation, String teleseatUsed) {
        // Calls every callback in the target array in order with the same three values; an empty
        // array does nothing.
        Callback[] callbacks = (Callback[]) target;
        for (Callback callback : callbacks) {
            callback.onResult(responseCode, furtherInformation, teleseatUsed);
        }
    }

    public ListenerDelegate() {}
}
