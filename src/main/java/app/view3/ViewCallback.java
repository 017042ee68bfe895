/*
 * Exposes a single method, bindView, which takes an Android View.
 */
package app.view3;

import android.view.View;

public final class ViewCallback {
    public final void bindView(View view) {
        throw null;
    }
}
