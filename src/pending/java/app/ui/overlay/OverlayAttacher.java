/*
 * Contract for attaching an OverlayView to an anchor View.
 */
package app.ui.overlay;

import android.view.View;

public interface OverlayAttacher {
    void attach(OverlayView view, View anchor);
}
