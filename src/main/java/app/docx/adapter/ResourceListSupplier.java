package app.docx.adapter;

import kotlin.collections.CollectionsKt;
import app.functions.NullaryFunction;
import kotlin.Unit;

import java.util.List;

import word.office.pelrevik.document.docx.reader.ui.viewer.wps.WPSViewerActivity;

public final class ResourceListSupplier implements NullaryFunction {
    public final int kind;

    public ResourceListSupplier(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return CollectionsKt.arrayListOf("");
            case 1:
                List[] listArr = new List[6];
                listArr[0] = CollectionsKt.listOf(new Integer[]{2131951910, 2131952327, 2131952214, 2131952424, 2131951668});
                listArr[1] = CollectionsKt.listOf(new Integer[]{2131952098, 2131952399, 2131951885, 2131951888, 2131951939});
                listArr[2] = CollectionsKt.listOf(new Integer[]{2131952434, 2131951937, 2131951972, 2131952398, 2131952270});
                listArr[3] = CollectionsKt.listOf(new Integer[]{2131951941, 2131952276, 2131951665, 2131951667, 2131952226});
                listArr[4] = CollectionsKt.listOf(new Integer[]{2131952271, 2131951656, 2131951666, 2131952393, 2131951798});
                listArr[5] = CollectionsKt.listOf(new Integer[]{2131952054, 2131951797, 2131951795, 2131951662, 2131952332});
                return CollectionsKt.listOf(listArr);
            case 2:
                int i = WPSViewerActivity.viewerState;
                return null;
            default:
                return Unit.INSTANCE;
        }
    }
}
