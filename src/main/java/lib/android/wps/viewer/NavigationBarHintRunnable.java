/*
 * Runnable that, for kind 0, shows a custom toast positioned against the bottom toolbar, and for
 * any other kind shows the activity's stored floatingHint again. Only kind 0 checks isAlive first.
 */
package lib.android.wps.viewer;

import android.view.View;

import androidx.core.content.ContextCompat;

import lib.android.libbase.utils.ToastUtils;

public final class NavigationBarHintRunnable implements Runnable {
    public final int kind;
    public final BaseViewerActivity activity;

    public NavigationBarHintRunnable(BaseViewerActivity baseViewerActivity, int kind) {
        this.kind = kind;
        this.activity = baseViewerActivity;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        BaseViewerActivity baseViewerActivity = this.activity;

        switch (kind) {
            case 0:
                if (baseViewerActivity.isAlive()) {
                    // The system navigation bar height is looked up by resource name; when the
                    // identifier is not found (0), the height counts as 0.
                    int identifier = baseViewerActivity.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
                    int navigationBarHeight = identifier > 0 ? baseViewerActivity.getResources().getDimensionPixelSize(identifier) : 0;
                    View view = baseViewerActivity.bottomToolbar;
                    // Offset = toolbar height − navigation bar height + a dimension resource. For
                    // example, a 168 px toolbar and a 48 px bar leave 120 px before that dimension
                    // is added. A null toolbar counts as height 0.
                    ToastUtils.showCustomToast(baseViewerActivity, baseViewerActivity.getString(2131951822), ContextCompat.getDrawable(baseViewerActivity, 2131231560), null, ((view != null ? view.getHeight() : 0) - navigationBarHeight) + baseViewerActivity.getResources().getDimensionPixelSize(2131165696), false);
                }
                return;
            default:
                baseViewerActivity.showFloatingHint(baseViewerActivity.floatingHint);
                return;
        }
    }
}
