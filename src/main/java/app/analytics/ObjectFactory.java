package app.analytics;

import app.core.RequestClient;
import app.functions.NullaryFunction;
import kotlin.Unit;

import android.graphics.Paint;

import java.util.HashMap;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.StateFlowKt;
import androidx.lifecycle.FlowLiveDataConversions;

import lib.android.wps.viewer.BaseWPSViewerActivity;

import word.office.pelrevik.document.docx.reader.billing.BillingConfigImpl;

public final class ObjectFactory implements NullaryFunction {
    public final int kind;

    public ObjectFactory(int kind) {
        this.kind = kind;
    }

    @Override // app.functions.NullaryFunction
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return new RequestClient();
            case 1:
                return new HashMap();
            case 2:
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setStyle(Paint.Style.FILL);
                return paint;
            case 3:
                return Unit.INSTANCE;
            case 4:
                BillingConfigImpl.INSTANCE.getClass();
                return FlowLiveDataConversions.asLiveData((Flow) BillingConfigImpl.billingStatus.getValue());
            default:
                return StateFlowKt.MutableStateFlow(BillingConfigImpl.INSTANCE.isEntranceEnabled());
        }
    }
}
