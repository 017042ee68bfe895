package app.analytics;

import app.functions.NullaryFunction;
import kotlin.Unit;

import billing.BillingIdleState;

import kotlinx.coroutines.flow.StateFlowKt;
import androidx.lifecycle.FlowLiveDataConversions;

import word.office.pelrevik.document.docx.reader.billing.BillingConfigImpl;

import android.os.Handler;
import android.os.HandlerThread;

public final class LazyValueFactory implements NullaryFunction {
    public final int kind;

    public LazyValueFactory(int kind) {
        this.kind = kind;
    }

    @Override // app.functions.NullaryFunction
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Unit.INSTANCE;
            case 1:
                HandlerThread handlerThread = new HandlerThread("thumbnail_post_layout");
                handlerThread.start();
                return new Handler(handlerThread.getLooper());
            case 2:
                return StateFlowKt.MutableStateFlow(BillingIdleState.INSTANCE.getProductInfo());
            default:
                return FlowLiveDataConversions.asLiveData(BillingConfigImpl.INSTANCE.getSubscriptionsFlow());
        }
    }
}
