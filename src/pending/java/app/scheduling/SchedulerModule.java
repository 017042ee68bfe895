package app.scheduling;

import android.content.Context;

import androidx.datastore.core.h_2;

import app.dispatch4.SystemJobScheduler;
import app.integration.EventStore;
import app.log.AnalyticsLogger;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;
import com.google.android.play.core.assetpacks.c1_2;
import com.google.android.play.core.assetpacks.e1_2;
import com.google.android.play.core.assetpacks.l0_2;

import inject.InstanceProvider;

import lazy.InstanceFactory;
import lazy.LazyValue;

import pdf.reader.helpers.ValueHolder;

import providers.ExecutorSupplier;

public final class SchedulerModule implements InstanceFactory, ExecutorSupplier {
    public final Object contextHolder;
    public final Object storeProvider;
    public final Object configProvider;

    public SchedulerModule(Object contextProvider, Object storeProvider, Object configProvider) {
        this.contextHolder = contextProvider;
        this.storeProvider = storeProvider;
        this.configProvider = configProvider;
    }

    @Override
    public Object provide() {
        h_2 helper = (h_2) this.contextHolder;
        Object obj = helper.b;

        Context context = ((c1_2) obj).a;
        ValueHolder storeWrapper = new ValueHolder((LazyValue) this.storeProvider, 8);
        LazyValue lazyStore = new LazyValue(storeWrapper);
        ValueHolder configWrapper = new ValueHolder((LazyValue) this.configProvider, 8);
        LazyValue lazyConfig = new LazyValue(configWrapper);

        e1_2 result;
        if (c1_2.a(context) == null) {
            result = (e1_2) lazyStore.getValue();
        } else {
            result = (e1_2) lazyConfig.getValue();
        }

        AnalyticsLogger.requireNonNull(result);
        return result;
    }

    @Override
    public Object get() {
        Context ctx = (Context)((ValueHolder)this.contextHolder).value;
        EventStore store = (EventStore)((InstanceProvider)this.storeProvider).get();
        SchedulerConfig config = (SchedulerConfig)((l0_2)this.configProvider).get();

        SystemJobScheduler scheduler = new SystemJobScheduler(ctx, store, config);
        return scheduler;
    }
}
