/*
 * Inflate callback that stores the view a ViewStub produces in the activity's thirdStubView field,
 * so the activity can reach that view once the stub has inflated.
 */
package lib.android.wps.viewer;

import android.view.View;
import android.view.ViewStub;

public final class ThirdStubInflateListener implements ViewStub.OnInflateListener {
    public final BaseViewerActivity activity;

    public ThirdStubInflateListener(BaseViewerActivity baseViewerActivity) {
        this.activity = baseViewerActivity;
    }

    @Override
    public final void onInflate(ViewStub viewStub, View view) {
        BaseViewerActivity baseViewerActivity = this.activity;
        baseViewerActivity.thirdStubView = view;
    }
}
