/*
 * Mutable public fields only; no method here changes them.
 */
package touch;

import android.view.View;

/** A view's pending tap: the posted tasks clear the pressed state, or perform the click once it is still pending. */
public class ClickHelper {
    public View view;
    public boolean pressed;
    public boolean clickPending;
}
