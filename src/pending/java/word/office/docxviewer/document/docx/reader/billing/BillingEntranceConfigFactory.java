package word.office.docxviewer.document.docx.reader.billing;

import app.functions.NullaryFunction;

import internal.DispatcherHolder;

import kotlinx.coroutines.E_2;
import kotlinx.coroutines.S_2;
import kotlinx.coroutines.flow.FlowKt__ZipKt$combine$$inlined$combineUnsafe$FlowKt__ZipKt$1;
import kotlinx.coroutines.flow.c_2;
import kotlinx.coroutines.flow.e_2;
import kotlinx.coroutines.flow.o_2;

import scheduling.SchedulerDispatcher;

public final class BillingEntranceConfigFactory implements NullaryFunction {

    @Override
    public final Object invoke() {
        o_2 dialogAFlow = (o_2) BillingConfigImpl.initLazy.getValue();

        o_2 entrance = (o_2) BillingConfigImpl.entranceFlow.getValue();

        o_2 priceFlow = (o_2) BillingConfigImpl.billingStatus.getValue();

        BillingConfigImpl$billingEntranceConfig$2$1 flowsTransform =
                new BillingConfigImpl$billingEntranceConfig$2$1(null);

        FlowKt__ZipKt$combine$$inlined$combineUnsafe$FlowKt__ZipKt$1 flow =
                new FlowKt__ZipKt$combine$$inlined$combineUnsafe$FlowKt__ZipKt$1(
                        new c_2[]{dialogAFlow, entrance, priceFlow},
                        flowsTransform
                );

        SchedulerDispatcher dispatcher = S_2.a;

        return e_2.i(flow, E_2.a(DispatcherHolder.dispatcher));
    }
}
