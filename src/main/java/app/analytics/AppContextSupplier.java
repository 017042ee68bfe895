package app.analytics;

import app.core.RequestClient;
import kotlin.Unit;
import app.functions.NullaryFunction;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.StateFlowKt;
import androidx.lifecycle.FlowLiveDataConversions;

import word.office.pelrevik.document.docx.reader.ReaderApplication;
import word.office.pelrevik.document.docx.reader.billing.BillingConfigImpl;
import word.office.pelrevik.document.docx.reader.general.config.CustomLogHashMap;

public final class AppContextSupplier implements NullaryFunction {
    public final int kind;

    public AppContextSupplier(int kind) {
        this.kind = kind;
    }

    @Override // app.functions.NullaryFunction
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return new RequestClient();
            case 1:
                return ReaderApplication.getInstance();
            case 2:
                return Unit.INSTANCE;
            case 3:
                return StateFlowKt.MutableStateFlow(BillingConfigImpl.INSTANCE.isBillingReady());
            case 4:
                BillingConfigImpl.INSTANCE.getClass();
                return FlowLiveDataConversions.asLiveData((Flow) BillingConfigImpl.entranceFlow.getValue());
            default:
                return new CustomLogHashMap();
        }
    }
}
