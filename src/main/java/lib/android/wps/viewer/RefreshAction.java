/*
 * Zero-argument action that reloads the viewer activity each time it is invoked and returns Unit,
 * so it can be passed wherever a NullaryFunction is expected.
 */
package lib.android.wps.viewer;

import kotlin.Unit;
import app.functions.NullaryFunction;

public final class RefreshAction implements NullaryFunction {
    public final BaseWPSViewerActivity activity;

    public RefreshAction(BaseWPSViewerActivity baseWPSViewerActivity) {
        this.activity = baseWPSViewerActivity;
    }

    @Override
    public final Object invoke() {
        this.activity.reloadViewer();
        return Unit.INSTANCE;
    }

}
