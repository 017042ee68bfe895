/*
 * Holds the two clocks, scheduler and config store that EventSender reads, and builds
 * TransportFactory instances. A process-wide component is created lazily by initialize;
 * getInstance throws IllegalStateException until that has happened. The constructor also submits a
 * DispatchRunnable to the session dependencies' executor, so building a runtime queues a task.
 */
package app.viewmodel;

import android.content.Context;

import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Set;

import app.api.Encoding;
import app.clock.UptimeClock;
import app.docx.ui.DispatchRunnable;
import app.dispatch4.ConfigStore;
import app.dispatch4.SessionDependencies;
import app.scheduling.Scheduler;
import app.tasks.AppStartupHandler;
import app.transport.SendRequestData;

public final class TransportRuntime {

    public final UptimeClock uptimeClock;
    public final UptimeClock wallClock;
    public final Scheduler eventStore;
    public final ConfigStore configStore;

    /**
     * volatile, so the double-checked locking in initialize makes the built component visible to
     * other threads.
     */
    public static volatile TransportRuntimeComponent instance;

    public TransportRuntime(UptimeClock uptimeClock, UptimeClock wallClock, Scheduler scheduler, ConfigStore configStore, SessionDependencies sessionDependencies) {
        this.uptimeClock = uptimeClock;
        this.wallClock = wallClock;
        this.eventStore = scheduler;
        this.configStore = configStore;

        Runnable action;
        // Throws NullPointerException for null sessionDependencies before the runnable is built.
        sessionDependencies.getClass();
        action = new DispatchRunnable(sessionDependencies, 1);
        sessionDependencies.executor.execute(action);
    }

    public static TransportRuntime getInstance() {
        TransportRuntimeComponent component;
        component = instance;
        if (component != null) {
            return component.runtimeProvider.get();
        } else {
            IllegalStateException exception = new IllegalStateException("Not initialized!");
            throw exception;
        }
    }

    /**
     * Once a component exists, later calls do nothing, and their Context is ignored. A null
     * context throws at context.getClass() before anything is stored.
     */
    public static void initialize(Context context) {
        TransportRuntimeComponentBuilder builder;

        if (instance == null) {
            synchronized (TransportRuntime.class) {
                if (instance == null) {
                    builder = new TransportRuntimeComponentBuilder(0);
                    context.getClass();
                    builder.context = context;

                    TransportRuntimeComponent component2 = builder.build();
                    instance = component2;
                }
            }
        }
    }

    public final TransportFactory createFactory(SendRequestData sendRequestData) {
        byte[] extras = null;
        TransportContextBuilder context;
        TransportFactory factory;

        Set<Encoding> supportedEncodings;
        // With request data, the encodings are a read-only view of
        // SendRequestData.SUPPORTED_ENCODINGS; without it, only "proto" is accepted.
        if (sendRequestData != null) {
            supportedEncodings = Collections.unmodifiableSet(SendRequestData.SUPPORTED_ENCODINGS);
        } else {
            supportedEncodings = Collections.singleton(new Encoding("proto"));
        }

        TransportContextBuilder.Builder builder = TransportContext.builder();
        builder.backendName = "cct";

        String backendKey = sendRequestData != null ? sendRequestData.backendKey : null;
        String extraKey = sendRequestData != null ? sendRequestData.extraKey : null;

        // Extras stay null only when both keys are missing. Otherwise a missing extraKey becomes
        // an empty string, while backendKey is passed on as it is.
        if (extraKey == null && backendKey == null) {
            extras = null;
        } else {
            String extraPart;
            extraPart = extraKey == null ? "" : extraKey;

            // Extras carry both keys as "1$<backendKey>\<extraKey>".
            String combined = AppStartupHandler.concatWithSeparators("1$", backendKey, "\\", extraPart);

            Charset utf8 = Charset.forName("UTF-8");

            // The UTF-8 bytes of the combined string become the context's extras, which
            // TransportContext.toString prints in Base64.
            extras = combined.getBytes(utf8);
        }

        builder.extras = extras;
        context = builder.build();

        factory = new TransportFactory(supportedEncodings, context, this);
        return factory;
    }

}
