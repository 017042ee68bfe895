/*
 * Inflate callback that stores the view a ViewStub produces in the activity's fourthStubView
 * field, so the activity can reach that view once the stub has inflated.
 */
package lib.android.wps.viewer;

import android.view.View;
import android.view.ViewStub;

public final class FourthStubInflateListener implements ViewStub.OnInflateListener {
    public final BaseViewerActivity activity;

    public FourthStubInflateListener(BaseViewerActivity baseViewerActivity) {
        this.activity = baseViewerActivity;
    }

    @Override
    public final void onInflate(ViewStub viewStub, View view) {
        BaseViewerActivity baseViewerActivity = this.activity;
        baseViewerActivity.fourthStubView = view;
    }
}
