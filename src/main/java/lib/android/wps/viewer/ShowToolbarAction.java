/*
 * Zero-argument action that shows the activity's toolbar on each call and returns Unit; it is the
 * mirror of HideToolbarCallback.
 */
package lib.android.wps.viewer;

import kotlin.Unit;
import app.functions.NullaryFunction;

public final class ShowToolbarAction implements NullaryFunction {
    public final BaseWPSViewerActivity activity;

    public ShowToolbarAction(BaseWPSViewerActivity baseWPSViewerActivity) {
        this.activity = baseWPSViewerActivity;
    }

    @Override
    public final Object invoke() {
        this.activity.setToolbarVisible(true);
        return Unit.INSTANCE;
    }

}
