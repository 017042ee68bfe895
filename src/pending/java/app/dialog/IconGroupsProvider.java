package app.dialog;

import java.util.List;

public final class IconGroupsProvider implements T8.a_2 {

    public final int type;

    public IconGroupsProvider(int type) {
        this.type = type;
    }

    @Override
    public Object invoke() {
        switch (type) {
            case 0:
                return G8.l_2.A(new List[]{
                        G8.l_2.z(new Integer[]{2131231281, 2131231285, 2131231288, 2131231301, 2131231265}),
                        G8.l_2.z(new Integer[]{2131231286, 2131231300, 2131231276, 2131231279, 2131231283}),
                        G8.l_2.z(new Integer[]{2131231302, 2131231292, 2131231270, 2131231299, 2131231295}),
                        G8.l_2.z(new Integer[]{2131231284, 2131231268, 2131231303, 2131231266, 2131231289}),
                        G8.l_2.z(new Integer[]{2131231269, 2131231262, 2131231267, 2131231298, 2131231271}),
                        G8.l_2.z(new Integer[]{2131231282, 2131231274, 2131231272, 2131231263, 2131231293})});
            case 1:
                return F8.n_2.a;
            default:
                return F8.n_2.a;
        }
    }
}
