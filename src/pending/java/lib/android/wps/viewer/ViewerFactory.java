/*
 * Holds one of two no-argument actions on a viewer activity, chosen by the kind fixed at
 * construction, so that a caller can run it later through invoke.
 */
package lib.android.wps.viewer;

import kotlin.Unit;
import app.functions.NullaryFunction;
import ui.ViewerController;

/**
 * Kind 0 creates a ViewerController; any other kind hides the progress and requires a
 * BaseWPSViewerActivity.
 */
public final class ViewerFactory implements NullaryFunction {
    public final int kind;
    public final BaseViewerActivity activity;

    public ViewerFactory(BaseViewerActivity baseViewerActivity, int i) {
        this.kind = i;
        this.activity = baseViewerActivity;
    }

    @Override
    public final Object invoke() {
        BaseViewerActivity baseViewerActivity = this.activity;
        switch (kind) {
            case 0: {
                int i = BaseViewerActivity.INIT_MARKER;
                return new ViewerController(baseViewerActivity);
            }
            default: {
                // The cast throws ClassCastException when the activity is not a
                // BaseWPSViewerActivity; this branch returns Unit because it yields no value.
                int i2 = BaseWPSViewerActivity.INIT_MARKER;
                ((BaseWPSViewerActivity) baseViewerActivity).hideProgress();
                return Unit.INSTANCE;
            }
        }
    }

}
