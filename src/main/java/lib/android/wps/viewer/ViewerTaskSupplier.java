/*
 * Zero-argument function whose kind selects the work: kind 0 hides the toolbar, kind 1 runs the
 * activity's pending action, and any other kind builds a new TimeTracker for the activity.
 */
package lib.android.wps.viewer;

import app.functions.NullaryFunction;
import kotlin.Unit;
import reader.TimeTracker;

public final class ViewerTaskSupplier implements NullaryFunction {
    public final int kind;
    public final BaseWPSViewerActivity activity;

    public ViewerTaskSupplier(BaseWPSViewerActivity baseWPSViewerActivity, int kind) {
        this.kind = kind;
        this.activity = baseWPSViewerActivity;
    }

    @Override
    public final Object invoke() {
        BaseWPSViewerActivity baseWPSViewerActivity = this.activity;
        switch (kind) {
            case 0: {
                baseWPSViewerActivity.setToolbarVisible(false);
                return Unit.INSTANCE;
            }
            case 1: {
                baseWPSViewerActivity.performPendingAction();
                return Unit.INSTANCE;
            }
            default: {
                // The first two branches return Unit, but this one returns the new tracker to the
                // caller.
                return new TimeTracker(baseWPSViewerActivity);
            }
        }
    }

}
