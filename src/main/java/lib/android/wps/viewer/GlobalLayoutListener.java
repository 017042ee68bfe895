/*
 * Layout listener that does nothing when the view tree's layout changes.
 */
package lib.android.wps.viewer;

import android.view.ViewTreeObserver;

public final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    @Override
    public final void onGlobalLayout() {
    }

}
