/*
 * Ignores its Integer argument and hides the activity's toolbar, returning Unit.
 */
package lib.android.wps.viewer;

import kotlin.Unit;
import app.functions.UnaryFunction;

public final class HideToolbarCallback implements UnaryFunction {
    public final BaseWPSViewerActivity activity;

    public HideToolbarCallback(BaseWPSViewerActivity baseWPSViewerActivity) {
        this.activity = baseWPSViewerActivity;
    }

    /**
     * A null or non-Integer argument throws in the cast or unboxing before the toolbar is touched.
     */
    @Override
    public final Object invoke(Object obj) {
        ((Integer) obj).intValue();
        this.activity.setToolbarVisible(false);
        return Unit.INSTANCE;
    }

}
