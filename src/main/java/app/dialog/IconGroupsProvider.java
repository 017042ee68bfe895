package app.dialog;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class IconGroupsProvider implements Function0<Object> {

    public final int type;

    public IconGroupsProvider(int type) {
        this.type = type;
    }

    @Override
    public Object invoke() {
        switch (type) {
            case 0:
                return CollectionsKt.listOf(new List[]{
                        CollectionsKt.listOf(new Integer[]{2131231281, 2131231285, 2131231288, 2131231301, 2131231265}),
                        CollectionsKt.listOf(new Integer[]{2131231286, 2131231300, 2131231276, 2131231279, 2131231283}),
                        CollectionsKt.listOf(new Integer[]{2131231302, 2131231292, 2131231270, 2131231299, 2131231295}),
                        CollectionsKt.listOf(new Integer[]{2131231284, 2131231268, 2131231303, 2131231266, 2131231289}),
                        CollectionsKt.listOf(new Integer[]{2131231269, 2131231262, 2131231267, 2131231298, 2131231271}),
                        CollectionsKt.listOf(new Integer[]{2131231282, 2131231274, 2131231272, 2131231263, 2131231293})});
            case 1:
                return CollectionsKt.emptyList();
            default:
                return CollectionsKt.emptyList();
        }
    }
}
