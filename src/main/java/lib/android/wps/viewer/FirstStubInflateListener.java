/*
 * Inflate callback that stores the view a ViewStub produces in the activity's firstStubView field,
 * so the activity can reach that view once the stub has inflated.
 */
package lib.android.wps.viewer;

import android.view.View;
import android.view.ViewStub;

public final class FirstStubInflateListener implements ViewStub.OnInflateListener {
    public final BaseViewerActivity activity;

    public FirstStubInflateListener(BaseViewerActivity baseViewerActivity) {
        this.activity = baseViewerActivity;
    }

    @Override
    public final void onInflate(ViewStub viewStub, View view) {
        BaseViewerActivity baseViewerActivity = this.activity;
        baseViewerActivity.firstStubView = view;
    }
}
