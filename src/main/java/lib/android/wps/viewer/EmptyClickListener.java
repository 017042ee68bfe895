/*
 * Click listener that ignores clicks: its onClick body is empty.
 */
package lib.android.wps.viewer;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
    }
}
